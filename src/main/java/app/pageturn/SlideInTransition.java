/*
 * Slides a page in over four phases split at 0.251, 0.502 and 0.750, moving two MotionPoints and
 * two SymmetricMotionPoints. applyTransition shifts every set by one interpolated horizontal
 * amount. applyProgress makes each later phase first call itself at the previous boundary and then
 * add its own offsets. Phases two and three bounce the symmetric sets through moveYOpposed, and
 * RIGHT_TO_LEFT runs on 1 - progress.
 */
package app.pageturn;

import app.animation.Interpolator2;
import app.graphics.ColorMath;
import app.graphics.MotionPoints;
import app.graphics.SymmetricMotionPoints;
import app.graphics.TextDirection;

public class SlideInTransition extends PageTransition{

    @Override
    public void applyTransition(MotionPoints motionOne, SymmetricMotionPoints symmetricMotionOne, MotionPoints motionTwo, SymmetricMotionPoints symmetricMotionTwo, float width, float height, float progress, TextDirection direction, Interpolator2 interpolator) {
        // Each branch moves all four sets by one value and returns; unmatched directions change
        // nothing.
        if (direction.equals(TextDirection.LEFT_TO_RIGHT)){
            // The fraction spans progress 0.251 to 1.0 (0.251 + 0.749); progress 0.6255 gives 0.5,
            // and the scaled value goes through ColorMath.clamp with width as its second argument.
            float xMove = ColorMath.clamp(interpolator.interpolate((progress - 0.251f)/(0.749f))*width, width);
            motionOne.moveX(xMove);
            symmetricMotionOne.moveX(xMove);
            motionTwo.moveX(xMove);
            symmetricMotionTwo.moveX(xMove);
            return;
        }

        if (direction.equals(TextDirection.RIGHT_TO_LEFT)){
            // Uses 1 - progress and subtracts the clamped value from width + height.
            float xMove = width + height - ColorMath.clamp(interpolator.interpolate((1 - progress - 0.251f)/(0.749f))*width, width);
            motionOne.moveX(xMove);
            symmetricMotionOne.moveX(xMove);
            motionTwo.moveX(xMove);
            symmetricMotionTwo.moveX(xMove);
            return;
        }

        if (direction.equals(TextDirection.LEFT)){
            motionOne.moveX(0);
            symmetricMotionOne.moveX(0);
            motionTwo.moveX(0);
            symmetricMotionTwo.moveX(0);
            return;
        }

        if (direction.equals(TextDirection.RIGHT)){
            motionOne.moveX(width);
            symmetricMotionOne.moveX(width);
            motionTwo.moveX(width);
            symmetricMotionTwo.moveX(width);
            return;
        }
    }

    /**
     * Upper bounds are inclusive so that boundary recursion hits the earlier phase; progress
     * outside 0..1 moves nothing.
     */
    @Override
    public void applyProgress(MotionPoints motionOne, SymmetricMotionPoints symmetricMotionOne, MotionPoints motionTwo, SymmetricMotionPoints symmetricMotionTwo, float width, float height, float bounce, float bounceReps, float progress, TextDirection direction) {
        if (direction.equals(TextDirection.LEFT_TO_RIGHT)){
            // Only symmetricMotionOne moves in phase one, reaching width at 0.251.
            if (0 <= progress && progress <= 0.251f){
                float x_offset = width*(progress - 0)/(0.251f);
                symmetricMotionOne.moveX(x_offset);
                return;
            }

            if (0.251f < progress && progress <= 0.502f){
                // Applies phase one in full before adding this phase's offsets.
                applyProgress(motionOne,symmetricMotionOne,motionTwo,symmetricMotionTwo,width,height,bounce,bounceReps ,0.251f ,direction);
                float x_offset = (width/2)*(progress - 0.251f)/(0.251f);
                motionOne.moveX(x_offset);
                motionTwo.moveX(x_offset);
                // The bounce rises linearly to bounce * height * bounceReps at 0.502; for example,
                // 0.1 * 800 * 2 gives 160, or 80 at progress 0.3765.
                float y_offset = bounce * height * bounceReps * (progress - 0.251f)/(0.251f);
                symmetricMotionOne.moveYOpposed(y_offset);
                symmetricMotionTwo.moveYOpposed(y_offset);
                return;
            }

            if (0.502f < progress && progress <= 0.750f){
                applyProgress(motionOne,symmetricMotionOne,motionTwo,symmetricMotionTwo,width,height,bounce,bounceReps ,0.502f ,direction);
                float x_offset = (width/2)*(progress - 0.502f)/(0.750f - 0.502f);
                motionOne.moveX(x_offset);
                motionTwo.moveX(x_offset);
                // The bounce falls back by the same amount, reaching -160 at 0.750 in that
                // example.
                float y_offset = -bounce * height * bounceReps * (progress - 0.502f)/(0.750f - 0.502f);
                symmetricMotionOne.moveYOpposed(y_offset);
                symmetricMotionTwo.moveYOpposed(y_offset);
                // symmetricMotionTwo gains up to width/4 over this 0.248 span.
                symmetricMotionTwo.moveX(width*1/4*(progress - 0.502f) /(0.750f - 0.502f));
                return;
            }

            if (0.750f < progress && progress <= 1.000f){
                applyProgress(motionOne,symmetricMotionOne,motionTwo,symmetricMotionTwo,width,height,bounce,bounceReps ,0.750f ,direction);
                // symmetricMotionTwo gains up to 3*width/4 by progress 1; progress 0.875 gives
                // 3*width/8.
                symmetricMotionTwo.moveX(3*width/4*(progress - 0.750f) /(1.000f - 0.750f));
                return;
            }

            return;
        }

        if (direction.equals(TextDirection.RIGHT_TO_LEFT)){
            // The flip reuses the same bounds, with horizontal offsets negated.
            progress = 1-progress;
            if (0 <= progress && progress <= 0.251f){
                float x_offset = -width*(progress - 0)/(0.251f);
                symmetricMotionTwo.moveX(x_offset);
                return;
            }

            if (0.251f < progress && progress <= 0.502f){
                // The call flips its argument again, so 1 - 0.251 becomes the boundary 0.251;
                // passing 0.251 itself would land in the last phase.
                applyProgress(motionOne,symmetricMotionOne,motionTwo,symmetricMotionTwo,width,height,bounce,bounceReps , 1-0.251f ,direction);
                float x_offset = (-width/2)*(progress - 0.251f)/(0.251f);
                motionOne.moveX(x_offset);
                motionTwo.moveX(x_offset);
                float y_offset = bounce * height * bounceReps * (progress - 0.251f)/(0.251f);
                symmetricMotionOne.moveYOpposed(y_offset);
                symmetricMotionTwo.moveYOpposed(y_offset);
                return;
            }

            if (0.502f < progress && progress <= 0.750f){
                applyProgress(motionOne,symmetricMotionOne,motionTwo,symmetricMotionTwo,width,height,bounce,bounceReps , 1-0.502f ,direction);
                float x_offset = (-width/2)*(progress - 0.502f)/(0.750f - 0.502f);
                motionOne.moveX(x_offset);
                motionTwo.moveX(x_offset);
                float y_offset = -bounce * height * bounceReps * (progress - 0.502f)/(0.750f - 0.502f);
                symmetricMotionOne.moveYOpposed(y_offset);
                symmetricMotionTwo.moveYOpposed(y_offset);
                // In this direction symmetricMotionOne takes the full -width/2 ramp of this phase.
                symmetricMotionOne.moveX(x_offset);
                return;
            }

            if (0.750f < progress && progress <= 1.000f){
                applyProgress(motionOne,symmetricMotionOne,motionTwo,symmetricMotionTwo,width,height,bounce,bounceReps , 1-0.750f ,direction);
                // symmetricMotionOne gains up to -width/2 by progress 1; progress 0.875 gives
                // -width/4.
                symmetricMotionOne.moveX((-width)/2*(progress - 0.750f) /(1.000f - 0.750f));
                return;
            }

            return;
        }

        // An empty body, so control passes to the RIGHT test and the method then finishes.
        if (direction.equals(TextDirection.LEFT)){
            // LEFT leaves the points where they are
        }

        if (direction.equals(TextDirection.RIGHT)){
            // Each set moves by computeOffset, which returns width.
            motionOne.moveX(computeOffset(width, height, bounce, bounceReps));
            symmetricMotionOne.moveX(computeOffset(width, height, bounce, bounceReps));
            motionTwo.moveX(computeOffset(width, height, bounce, bounceReps));
            symmetricMotionTwo.moveX(computeOffset(width, height, bounce, bounceReps));
        }
    }

    /**
     * Height, bounce and bounceReps do not affect the result.
     */
    @Override
    public float computeOffset(float width, float height, float bounce, float bounceReps) {
        return width;
    }
}
