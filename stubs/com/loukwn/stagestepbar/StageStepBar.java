// Stand-in for com.loukwn:stagestepbar (served only by JitPack): a horizontal step bar that fills
// its width up to the current state's stage and step.
package com.loukwn.stagestepbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class StageStepBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private State currentState = new State(0, 0);
    private int stageCount = 3;
    private int stepsPerStage = 1;
    public boolean isAnimating;

    public StageStepBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public State getCurrentState() {
        return currentState;
    }

    public void setCurrentState(State state) {
        currentState = state;
        invalidate();
    }

    public void setStageCount(int count) {
        stageCount = count;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float total = stageCount * stepsPerStage;
        float done = currentState.stage * stepsPerStage + currentState.step;
        paint.setColor(Color.LTGRAY);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        paint.setColor(Color.rgb(0x1e, 0x88, 0xe5));
        canvas.drawRect(0, 0, getWidth() * Math.min(1f, done / total), getHeight(), paint);
    }

    /** A position on the bar: the stage reached and the step inside it. */
    public static class State {
        public final int stage;
        public final int step;

        public State(int stage, int step) {
            this.stage = stage;
            this.step = step;
        }
    }
}
