/*
 * Moves four point sets, motionOne, motionTwo and their two symmetric counterparts, through a page
 * turn driven by a progress value and a TextDirection. applyTransition shifts all four sets by one
 * horizontal amount taken from the interpolator. applyProgress builds the pose in five phases
 * split at 0.135, 0.339, 0.543 and 0.612. Each phase after the first calls itself with the
 * previous boundary, so the earlier phases are laid down before its own offsets. RIGHT_TO_LEFT
 * flips progress first, and RIGHT moves every set by computeOffset.
 */
package app.pageturn;

import app.animation.Interpolator2;
import app.graphics.ColorMath;
import app.graphics.MotionPoints;
import app.graphics.SymmetricMotionPoints;
import app.graphics.TextDirection;

public class BounceFadeTransition extends PageTransition{

    /**
     * Each branch moves all four sets by the same amount and returns; a direction that matches no
     * branch leaves the sets untouched.
     */
    @Override
    public void applyTransition(MotionPoints motionOne, SymmetricMotionPoints symmetricMotionOne, MotionPoints motionTwo, SymmetricMotionPoints symmetricMotionTwo, float width, float height, float progress, TextDirection direction, Interpolator2 interpolator) {
        if (direction.equals(TextDirection.LEFT_TO_RIGHT)){
            // Rescales progress so that 0.135 maps to 0 and 0.612 (0.135 + 0.477) maps to 1, which
            // is the span of the middle phases of applyProgress; for example, progress 0.3735
            // gives 0.2385 / 0.477 = 0.5 before interpolation, and the scaled result goes through
            // ColorMath.clamp with width as its second argument.
            float xMove = ColorMath.clamp(interpolator.interpolate((progress - 0.135f)/(0.477f))*width, width);
            motionOne.moveX(xMove);
            symmetricMotionOne.moveX(xMove);
            motionTwo.moveX(xMove);
            symmetricMotionTwo.moveX(xMove);
            return;
        }

        if (direction.equals(TextDirection.RIGHT_TO_LEFT)){
            // Uses 1 - progress, so progress 1 here matches progress 0 in LEFT_TO_RIGHT, and
            // subtracts the clamped amount from width + height.
            float xMove = width + height - ColorMath.clamp(interpolator.interpolate((1 - progress - 0.135f)/(0.477f))*width, width);
            motionOne.moveX(xMove);
            symmetricMotionOne.moveX(xMove);
            motionTwo.moveX(xMove);
            symmetricMotionTwo.moveX(xMove);
            return;
        }

        // LEFT and RIGHT are fixed positions, 0 and width, whatever the progress.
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
     * Each phase includes its upper bound, so a recursive call made at a boundary lands in the
     * earlier phase at its full extent; progress below 0 or above 1 matches no phase and moves
     * nothing.
     */
    @Override
    public void applyProgress(MotionPoints motionOne, SymmetricMotionPoints symmetricMotionOne, MotionPoints motionTwo, SymmetricMotionPoints symmetricMotionTwo, float width, float height, float bounce, float bounceReps, float progress, TextDirection direction) {
        if (direction.equals(TextDirection.LEFT_TO_RIGHT)){
            // Phase one sends symmetricMotionOne to width and pushes motionOne up and motionTwo
            // down by a quarter width each; at progress 0.0675 this gives x = width/2 and y =
            // -width/8 and +width/8.
            if (0 <= progress && progress <= 0.135f){
                float x_offset = width*(progress - 0)/(0.135f);
                symmetricMotionOne.moveX(x_offset);
                float y_offset = -width*(progress - 0)/(0.135f)/4;
                motionOne.moveY(y_offset);
                float y_offset_two = width*(progress - 0)/(0.135f)/4;
                motionTwo.moveY(y_offset_two);
                return;
            }

            if (0.135f < progress && progress <= 0.339f){
                // Replays phase one at its end value before adding this phase's offset, so moving
                // a boundary also means changing the value passed here.
                applyProgress(motionOne,symmetricMotionOne,motionTwo,symmetricMotionTwo,width,height,bounce,bounceReps ,0.135f ,direction);
                float x_offset = (width/2)*(progress - 0.135f)/(0.339f - 0.135f);
                motionOne.moveX(x_offset);
                motionTwo.moveX(x_offset);
                return;
            }

            if (0.339f < progress && progress <= 0.543f){
                applyProgress(motionOne,symmetricMotionOne,motionTwo,symmetricMotionTwo,width,height,bounce,bounceReps ,0.339f ,direction);
                float x_offset = (width/2)*(progress - 0.339f)/(0.543f - 0.339f);
                motionOne.moveX(x_offset);
                motionTwo.moveX(x_offset);
                symmetricMotionTwo.moveX(x_offset);
                return;
            }

            // This short phase spans 0.069: symmetricMotionTwo gets another half width, and phase
            // one's vertical offsets are applied again with opposite signs.
            if (0.543f < progress && progress <= 0.612f){
                applyProgress(motionOne,symmetricMotionOne,motionTwo,symmetricMotionTwo,width,height,bounce,bounceReps ,0.543f ,direction);
                float x_offset = (width/2)*(progress - 0.543f)/(0.612f - 0.543f);
                symmetricMotionTwo.moveX(x_offset);
                float y_offset = width*(progress - 0.543f)/(0.612f - 0.543f)/4;
                motionOne.moveY(y_offset);
                float y_offset_two = -width*(progress - 0.543f)/(0.612f - 0.543f)/4;
                motionTwo.moveY(y_offset_two);
                return;
            }

            if (0.612f < progress && progress <= 1.000f){
                applyProgress(motionOne,symmetricMotionOne,motionTwo,symmetricMotionTwo,width,height,bounce,bounceReps ,0.612f ,direction);
                // Progress is normalised over the last span of 0.388 (progress 0.806 gives 0.5)
                // and fed to ColorMath.dampedSine with width/3 among its arguments; both symmetric
                // sets receive the result.
                float x_offset = ColorMath.dampedSine( (progress - 0.612f)/(1.000f - 0.612f), 5.497787f, width/3, 0.40f,2, 0);
                symmetricMotionOne.moveX(x_offset);
                symmetricMotionTwo.moveX(x_offset);
                return;
            }

            return;
        }

        if (direction.equals(TextDirection.RIGHT_TO_LEFT)){
            // After the flip the same phase bounds apply, horizontal offsets are negated, and
            // symmetricMotionTwo takes the role that symmetricMotionOne has in LEFT_TO_RIGHT.
            progress=1-progress;
            if (0 <= progress && progress <= 0.135f){
                float x_offset = -width*(progress - 0)/(0.135f);
                symmetricMotionTwo.moveX(x_offset);
                float y_offset = -width*(progress - 0)/(0.135f)/4;
                motionOne.moveY(y_offset);
                float y_offset_two = width*(progress - 0)/(0.135f)/4;
                motionTwo.moveY(y_offset_two);
                return;
            }

            if (0.135f < progress && progress <= 0.339f){
                // Passes 1 - boundary because the call flips progress again and so arrives back at
                // 0.135; passing 0.135 itself would be read as 0.865 and replay the final phase.
                applyProgress(motionOne,symmetricMotionOne,motionTwo,symmetricMotionTwo,width,height,bounce,bounceReps ,1-0.135f ,direction);
                float x_offset = (-width/2)*(progress - 0.135f)/(0.339f - 0.135f);
                motionOne.moveX(x_offset);
                motionTwo.moveX(x_offset);
                return;
            }

            if (0.339f < progress && progress <= 0.543f){
                applyProgress(motionOne,symmetricMotionOne,motionTwo,symmetricMotionTwo,width,height,bounce,bounceReps ,1-0.339f ,direction);
                float x_offset = (-width/2)*(progress - 0.339f)/(0.543f - 0.339f);
                motionOne.moveX(x_offset);
                motionTwo.moveX(x_offset);
                // In this direction the third phase moves symmetricMotionOne where LEFT_TO_RIGHT
                // moves symmetricMotionTwo.
                symmetricMotionOne.moveX(x_offset);
                return;
            }

            if (0.543f < progress && progress <= 0.612f){
                applyProgress(motionOne,symmetricMotionOne,motionTwo,symmetricMotionTwo,width,height,bounce,bounceReps ,1-0.543f ,direction);
                float x_offset = (-width/2)*(progress - 0.543f)/(0.612f - 0.543f);
                symmetricMotionOne.moveX(x_offset);
                float y_offset = width*(progress - 0.543f)/(0.612f - 0.543f)/4;
                motionOne.moveY(y_offset);
                float y_offset_two = -width*(progress - 0.543f)/(0.612f - 0.543f)/4;
                motionTwo.moveY(y_offset_two);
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

        // This branch has an empty body, so control reaches the RIGHT test, fails it, and the
        // method ends.
        if (direction.equals(TextDirection.LEFT)){
            // LEFT leaves the points where they are
        }

        if (direction.equals(TextDirection.RIGHT)){
            // computeOffset returns width, so each set moves by width whatever the bounce
            // arguments are.
            motionOne.moveX(computeOffset(width, height, bounce, bounceReps));
            symmetricMotionOne.moveX(computeOffset(width, height, bounce, bounceReps));
            motionTwo.moveX(computeOffset(width, height, bounce, bounceReps));
            symmetricMotionTwo.moveX(computeOffset(width, height, bounce, bounceReps));
        }
    }

    /**
     * Ignores height, bounce and bounceReps.
     */
    @Override
    public float computeOffset(float width, float height, float bounce, float bounceReps) { return width; }
}
