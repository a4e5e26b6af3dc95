/*
 * Moves two MotionPoints and two SymmetricMotionPoints through a page turn that includes a
 * vertical bounce. applyTransition shifts all four sets by one interpolated horizontal amount.
 * applyProgress splits progress into five phases at 0.135, 0.339, 0.543 and 0.612. Each phase
 * after the first calls itself at the previous boundary so that earlier offsets are applied before
 * its own. In phases two and three the symmetric sets go through moveYOpposed by bounce * height *
 * bounceReps, first positively and then negatively. RIGHT_TO_LEFT flips progress, and RIGHT uses
 * computeOffset.
 */
package app.pageturn;

import app.animation.Interpolator2;
import app.graphics.ColorMath;
import app.graphics.MotionPoints;
import app.graphics.SymmetricMotionPoints;
import app.graphics.TextDirection;

public class BounceSlideTransition extends PageTransition {

    @Override
    public void applyTransition(MotionPoints motionOne, SymmetricMotionPoints symmetricMotionOne, MotionPoints motionTwo, SymmetricMotionPoints symmetricMotionTwo, float width, float height, float progress, TextDirection direction, Interpolator2 interpolator) {
        // Every branch returns after moving the four sets by one shared value; other directions do
        // nothing.
        if (direction.equals(TextDirection.LEFT_TO_RIGHT)){
            // The fraction runs from 0 at progress 0.135 to 1 at 0.612; progress 0.3735 yields
            // 0.5. The interpolated value times width then passes through ColorMath.clamp with
            // width as its second argument.
            float xMove = ColorMath.clamp(interpolator.interpolate((progress - 0.135f)/(0.477f))*width, width);
            motionOne.moveX(xMove);
            symmetricMotionOne.moveX(xMove);
            motionTwo.moveX(xMove);
            symmetricMotionTwo.moveX(xMove);
            return;
        }

        if (direction.equals(TextDirection.RIGHT_TO_LEFT)){
            // Computes the same fraction from 1 - progress and subtracts the clamped result from
            // width + height.
            float xMove = width + height - ColorMath.clamp(interpolator.interpolate((1 - progress - 0.135f)/(0.477f))*width, width);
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
     * Phase upper bounds are inclusive, so a recursive call at a boundary resolves to the phase
     * below at its end state; progress outside 0..1 falls through and moves nothing.
     */
    @Override
    public void applyProgress(MotionPoints motionOne, SymmetricMotionPoints symmetricMotionOne, MotionPoints motionTwo, SymmetricMotionPoints symmetricMotionTwo, float width, float height, float bounce, float bounceReps, float progress, TextDirection direction) {
        if (direction.equals(TextDirection.LEFT_TO_RIGHT)){
            // Phase one moves only symmetricMotionOne, reaching width at 0.135; progress 0.0675
            // gives width/2.
            if (0 <= progress && progress <= 0.135f){
                float x_offset = width*(progress - 0)/(0.135f);
                symmetricMotionOne.moveX(x_offset);
                return;
            }

            if (0.135f < progress && progress <= 0.339f){
                // Lays down phase one in full before this phase's offsets are added.
                applyProgress(motionOne,symmetricMotionOne,motionTwo,symmetricMotionTwo,width,height,bounce,bounceReps ,0.135f ,direction);
                float x_offset = (width/2)*(progress - 0.135f)/(0.339f - 0.135f);
                motionOne.moveX(x_offset);
                motionTwo.moveX(x_offset);
                // The bounce grows linearly across the 0.204 span; with bounce 0.1, height 800 and
                // bounceReps 2 it reaches 160 at 0.339 and is 80 at 0.237.
                float y_offset = bounce * height * bounceReps * (progress - 0.135f)/(0.339f - 0.135f);
                symmetricMotionOne.moveYOpposed(y_offset);
                symmetricMotionTwo.moveYOpposed(y_offset);
                return;
            }

            if (0.339f < progress && progress <= 0.543f){
                // This call replays phase two, which in turn replays phase one, so the whole chain
                // runs in order.
                applyProgress(motionOne,symmetricMotionOne,motionTwo,symmetricMotionTwo,width,height,bounce,bounceReps ,0.339f ,direction);
                float x_offset = (width/2)*(progress - 0.339f)/(0.543f - 0.339f);
                motionOne.moveX(x_offset);
                motionTwo.moveX(x_offset);
                // Negative bounce over the same span, reaching -160 at 0.543 in the example above.
                float y_offset = -bounce * height * bounceReps * (progress - 0.339f)/(0.543f - 0.339f);
                symmetricMotionOne.moveYOpposed(y_offset);
                symmetricMotionTwo.moveYOpposed(y_offset);
                symmetricMotionTwo.moveX(x_offset);
                return;
            }

            if (0.543f < progress && progress <= 0.612f){
                applyProgress(motionOne,symmetricMotionOne,motionTwo,symmetricMotionTwo,width,height,bounce,bounceReps ,0.543f ,direction);
                // Over the 0.069 span, symmetricMotionTwo gains up to width/2; progress 0.5775
                // gives width/4.
                float x_offset = width*(progress - 0.543f)/(0.612f - 0.543f)/2;
                symmetricMotionTwo.moveX(x_offset);
                return;
            }

            if (0.612f < progress && progress <= 1.000f){
                applyProgress(motionOne,symmetricMotionOne,motionTwo,symmetricMotionTwo,width,height,bounce,bounceReps ,0.612f ,direction);
                // Progress is normalised over the final 0.388 span and passed to
                // ColorMath.dampedSine with width/3 among its arguments; the same value goes to
                // both symmetric sets.
                float x_offset = ColorMath.dampedSine( (progress - 0.612f)/(1.000f - 0.612f), 5.497787f, width/3, 0.40f,2, 0);
                symmetricMotionOne.moveX(x_offset);
                symmetricMotionTwo.moveX(x_offset);
                return;
            }

            return;
        }

        if (direction.equals(TextDirection.RIGHT_TO_LEFT)){
            // The flip lets the same bounds serve this direction; horizontal offsets are negated
            // and the two symmetric sets trade roles.
            progress=1-progress;
            if (0 <= progress && progress <= 0.135f){
                float x_offset = -width*(progress - 0)/(0.135f);
                symmetricMotionTwo.moveX(x_offset);
                return;
            }

            if (0.135f < progress && progress <= 0.339f){
                // Passes 1 - 0.135 because the call flips progress again and returns to the
                // boundary; a plain 0.135 would be read as 0.865.
                applyProgress(motionOne,symmetricMotionOne,motionTwo,symmetricMotionTwo,width,height,bounce,bounceReps ,1-0.135f ,direction);
                float x_offset = (-width/2)*(progress - 0.135f)/(0.339f - 0.135f);
                motionOne.moveX(x_offset);
                motionTwo.moveX(x_offset);
                float y_offset = bounce * height * bounceReps * (progress - 0.135f)/(0.339f - 0.135f);
                symmetricMotionOne.moveYOpposed(y_offset);
                symmetricMotionTwo.moveYOpposed(y_offset);
                return;
            }

            if (0.339f < progress && progress <= 0.543f){
                applyProgress(motionOne,symmetricMotionOne,motionTwo,symmetricMotionTwo,width,height,bounce,bounceReps ,1-0.339f ,direction);
                float x_offset = (-width/2)*(progress - 0.339f)/(0.543f - 0.339f);
                motionOne.moveX(x_offset);
                motionTwo.moveX(x_offset);
                float y_offset = -bounce * height * bounceReps * (progress - 0.339f)/(0.543f - 0.339f);
                symmetricMotionOne.moveYOpposed(y_offset);
                symmetricMotionTwo.moveYOpposed(y_offset);
                // Here symmetricMotionOne receives the third phase's horizontal offset.
                symmetricMotionOne.moveX(x_offset);
                return;
            }

            if (0.543f < progress && progress <= 0.612f){
                applyProgress(motionOne,symmetricMotionOne,motionTwo,symmetricMotionTwo,width,height,bounce,bounceReps ,1-0.543f ,direction);
                float x_offset = -width*(progress - 0.543f)/(0.612f - 0.543f)/2;
                symmetricMotionOne.moveX(x_offset);
                return;
            }

            if (0.612f < progress && progress <= 1.000f){
                applyProgress(motionOne,symmetricMotionOne,motionTwo,symmetricMotionTwo,width,height,bounce,bounceReps ,1-0.612f ,direction);
                float x_offset = -ColorMath.dampedSine( (progress - 0.612f)/(1.000f - 0.612f), 5.497787f, width/3, 0.40f,2, 0);
                symmetricMotionTwo.moveX(x_offset);
                symmetricMotionOne.moveX(x_offset);
                return;
            }

            return;
        }

        // An empty body, so execution goes on to the RIGHT test, which fails.
        if (direction.equals(TextDirection.LEFT)){
            // LEFT leaves the points where they are
        }

        if (direction.equals(TextDirection.RIGHT)) {
            // Each set moves by computeOffset, which is width.
            motionOne.moveX(computeOffset(width, height, bounce, bounceReps));
            symmetricMotionOne.moveX(computeOffset(width, height, bounce, bounceReps));
            motionTwo.moveX(computeOffset(width, height, bounce, bounceReps));
            symmetricMotionTwo.moveX(computeOffset(width, height, bounce, bounceReps));
        }
    }

    /**
     * Returns width; the remaining arguments have no effect.
     */
    @Override
    public float computeOffset(float width, float height, float bounce, float bounceReps) { return width; }
}
