/*
 * Moves two MotionPoints and two SymmetricMotionPoints through a slide page turn in four
 * equal-sized phases split at 0.251, 0.502 and 0.750, with no oscillating tail. applyTransition
 * applies one interpolated horizontal shift to all four sets. applyProgress chains the phases:
 * each one first calls itself at the previous boundary and then adds its own offsets.
 * RIGHT_TO_LEFT works on 1 - progress, and RIGHT uses computeOffset.
 */
package app.pageturn;

import app.animation.Interpolator2;
import app.graphics.ColorMath;
import app.graphics.MotionPoints;
import app.graphics.SymmetricMotionPoints;
import app.graphics.TextDirection;

public class SlideFadeTransition extends PageTransition{

    @Override
    public void applyTransition(MotionPoints motionOne, SymmetricMotionPoints symmetricMotionOne, MotionPoints motionTwo, SymmetricMotionPoints symmetricMotionTwo, float width, float height, float progress, TextDirection direction, Interpolator2 interpolator) {
        if (direction.equals(TextDirection.LEFT_TO_RIGHT)){
            // The fraction goes from 0 at progress 0.251 to 1 at progress 1 (0.251 + 0.749);
            // progress 0.6255 gives 0.5. The scaled value then goes through ColorMath.clamp with
            // width as its second argument.
            float xMove = ColorMath.clamp(interpolator.interpolate((progress - 0.251f)/(0.749f))*width, width);
            motionOne.moveX(xMove);
            symmetricMotionOne.moveX(xMove);
            motionTwo.moveX(xMove);
            symmetricMotionTwo.moveX(xMove);
            return;
        }

        if (direction.equals(TextDirection.RIGHT_TO_LEFT)){
            // Mirrored form: the fraction is built from 1 - progress and subtracted from width +
            // height.
            float xMove = width + height - ColorMath.clamp(interpolator.interpolate((1 - progress - 0.251f)/(0.749f))*width, width);
            motionOne.moveX(xMove);
            symmetricMotionOne.moveX(xMove);
            motionTwo.moveX(xMove);
            symmetricMotionTwo.moveX(xMove);
            return;
        }

        // LEFT and RIGHT place every set at 0 or width regardless of progress.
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
     * Inclusive upper bounds let a recursive call at a boundary resolve to the phase below;
     * progress outside 0..1 leaves everything unchanged.
     */
    @Override
    public void applyProgress(MotionPoints motionOne, SymmetricMotionPoints symmetricMotionOne, MotionPoints motionTwo, SymmetricMotionPoints symmetricMotionTwo, float width, float height, float bounce, float bounceReps, float progress, TextDirection direction) {
        if (direction.equals(TextDirection.LEFT_TO_RIGHT)){
            // Phase one drives symmetricMotionOne to width and spreads motionOne and motionTwo
            // vertically by a quarter width in opposite directions.
            if (0 <= progress && progress <= 0.251f){
                float x_offset = width*(progress - 0)/(0.251f);
                symmetricMotionOne.moveX(x_offset);
                float y_offset = -width*(progress - 0)/(0.251f)/4;
                motionOne.moveY(y_offset);
                float y_offset_two = width*(progress - 0)/(0.251f)/4;
                motionTwo.moveY(y_offset_two);
                return;
            }

            if (0.251f < progress && progress <= 0.502f){
                applyProgress(motionOne,symmetricMotionOne,motionTwo,symmetricMotionTwo,width,height,bounce,bounceReps ,0.251f ,direction);
                // Divides by 0.251, which is the span 0.502 - 0.251, so motionOne and motionTwo
                // reach width/2 at 0.502.
                float x_offset = (width/2)*(progress - 0.251f)/(0.251f);
                motionOne.moveX(x_offset);
                motionTwo.moveX(x_offset);
                return;
            }

            if (0.502f < progress && progress <= 0.750f){
                // Recursion at 0.502 replays phase two, which replays phase one.
                applyProgress(motionOne,symmetricMotionOne,motionTwo,symmetricMotionTwo,width,height,bounce,bounceReps ,0.502f ,direction);
                float x_offset = (width/2)*(progress - 0.502f)/(0.750f - 0.502f);
                motionOne.moveX(x_offset);
                motionTwo.moveX(x_offset);
                symmetricMotionTwo.moveX(x_offset);
                return;
            }

            if (0.750f < progress && progress <= 1.000f){
                applyProgress(motionOne,symmetricMotionOne,motionTwo,symmetricMotionTwo,width,height,bounce,bounceReps ,0.750f ,direction);
                // In the last phase symmetricMotionTwo gains width/2, and the vertical offsets of
                // phase one are applied with opposite signs; progress 0.875 gives width/4
                // horizontally and width/8 vertically.
                float x_offset = (width/2)*(progress - 0.750f)/(1.000f - 0.750f);
                symmetricMotionTwo.moveX(x_offset);
                float y_offset = width*(progress - 0.750f)/(1.000f - 0.750f)/4;
                motionOne.moveY(y_offset);
                float y_offset_two = -width*(progress - 0.750f)/(1.000f - 0.750f)/4;
                motionTwo.moveY(y_offset_two);
                return;
            }

            return;
        }

        if (direction.equals(TextDirection.RIGHT_TO_LEFT)){
            // The flip reuses the same bounds; horizontal offsets become negative and the
            // symmetric sets swap roles.
            progress=1-progress;
            if (0 <= progress && progress <= 0.251f){
                float x_offset = -width*(progress - 0)/(0.251f);
                symmetricMotionTwo.moveX(x_offset);
                float y_offset = -width*(progress - 0)/(0.251f)/4;
                motionOne.moveY(y_offset);
                float y_offset_two = width*(progress - 0)/(0.251f)/4;
                motionTwo.moveY(y_offset_two);
                return;
            }

            if (0.251f < progress && progress <= 0.502f){
                // 1 - 0.251 is passed because the call flips it back to 0.251; passing 0.251 would
                // select the final phase instead.
                applyProgress(motionOne,symmetricMotionOne,motionTwo,symmetricMotionTwo,width,height,bounce,bounceReps ,1-0.251f ,direction);
                float x_offset = (-width/2)*(progress - 0.251f)/(0.251f);
                motionOne.moveX(x_offset);
                motionTwo.moveX(x_offset);
                return;
            }

            if (0.502f < progress && progress <= 0.750f){
                applyProgress(motionOne,symmetricMotionOne,motionTwo,symmetricMotionTwo,width,height,bounce,bounceReps ,1-0.502f ,direction);
                float x_offset = (-width/2)*(progress - 0.502f)/(0.750f - 0.502f);
                motionOne.moveX(x_offset);
                motionTwo.moveX(x_offset);
                // In this direction symmetricMotionOne takes the third-phase offset.
                symmetricMotionOne.moveX(x_offset);
                return;
            }

            if (0.750f < progress && progress <= 1.000f){
                applyProgress(motionOne,symmetricMotionOne,motionTwo,symmetricMotionTwo,width,height,bounce,bounceReps ,1-0.750f ,direction);
                float x_offset = (-width)/2*(progress - 0.750f)/(1.000f - 0.750f);
                symmetricMotionOne.moveX(x_offset);
                float y_offset = width*(progress - 0.750f)/(1.000f - 0.750f)/4;
                motionOne.moveY(y_offset);
                float y_offset_two = -width*(progress - 0.750f)/(1.000f - 0.750f)/4;
                motionTwo.moveY(y_offset_two);
                return;
            }

            return;
        }

        // With no body here, control continues to the RIGHT check and the method then ends.
        if (direction.equals(TextDirection.LEFT)){
            // LEFT leaves the points where they are
        }

        if (direction.equals(TextDirection.RIGHT)){
            // Moves each set by computeOffset, which returns width.
            motionOne.moveX(computeOffset(width, height, bounce, bounceReps));
            symmetricMotionOne.moveX(computeOffset(width, height, bounce, bounceReps));
            motionTwo.moveX(computeOffset(width, height, bounce, bounceReps));
            symmetricMotionTwo.moveX(computeOffset(width, height, bounce, bounceReps));
        }
    }

    /**
     * Only width is returned.
     */
    @Override
    public float computeOffset(float width, float height, float bounce, float bounceReps) { return width; }
}
