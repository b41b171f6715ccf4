package unnamed;

/** Base animation that plays for a fixed number of steps. */
public abstract class TimedAnimation {
    /** Duration of a single step, in milliseconds. */
    private final int stepLength;

    /** Timestamp when the animation started. */
    private long startTime = 0;

    public TimedAnimation(int stepLength) {
        this.stepLength = stepLength;
    }

    /** Starts the animation at the current moment. */
    public final void start() {
        startTime = Clock.currentMillis();
    }

    /** Returns whether the animation is still running. */
    public final boolean isRunning() {
        // startTime 0 marks an animation that was never started.
        if (startTime == 0) {
            return false;
        }
        int steps = getStepCount();
        // 3 steps of 200 ms run for 600 ms after start.
        long totalTime = (steps * stepLength);
        long currentTime = Clock.currentMillis();
        return (currentTime < startTime + totalTime);
    }

    public abstract Cell[] getPoints();

    /** Draws the current frame onto the canvas. */
    public abstract void draw(Graphics canvas, LayoutInfo layout, Cell origin, int offsetX, int offsetY);

    protected abstract int getStepCount();

    /** Returns the zero-based index of the step the animation is currently in. */
    protected final int getElapsedSteps() {
        long elapsed = Clock.currentMillis() - startTime;
        // 450 ms elapsed with 200 ms steps gives step 2; stepLength must not be zero.
        return (int) (elapsed / stepLength);
    }

    /** Returns the progress through the current step, as a value between 0 and 1. */
    protected final double getProgress() {
        long elapsed = Clock.currentMillis() - startTime;
        // The same 450 ms gives 50 / 200 = 0.25.
        return 1d * (elapsed % stepLength) / stepLength;
    }
}
