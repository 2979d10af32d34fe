/*
 * millisLeft holds the remaining time and is the only value the display reads; a non-null timer
 * means a countdown is running. The start button toggles: with a timer running it pauses through
 * stopTimer, otherwise it starts a CountDownTimer from millisLeft with a one-second tick that
 * writes back into millisLeft. Reset cancels any timer and restores the full 25 minutes.
 * onDestroyView also cancels the timer, so no tick writes to views that are gone.
 */
package sg.edu.np.madTeam3.assignment.Fragments;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.Locale;

import sg.edu.np.madTeam3.assignment.R;

/**
 * A pomodoro timer: a 25 minute countdown shown as mm:ss, which can be started, paused and reset.
 */
public class PomodoroFragment extends Fragment {
    /**
     * 25 * 60 * 1000 = 1,500,000 ms; the product is computed as an int, well within range, and
     * then widened to long.
     */
    private static final long POMODORO_MILLIS = 25 * 60 * 1000;
    /**
     * Milliseconds remaining: updated on each tick, read by showTime and used as the length of the
     * next countdown.
     */
    private long millisLeft = POMODORO_MILLIS;
    private CountDownTimer timer;
    private TextView pomodoroTime;
    private Button startBtn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_pomodoro, container, false);
        pomodoroTime = v.findViewById(R.id.pomodoroTime);
        startBtn = v.findViewById(R.id.pomodoroStart);
        Button resetBtn = v.findViewById(R.id.pomodoroReset);
        showTime();

        startBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A running timer makes this tap a pause.
                if (timer != null) {
                    stopTimer();
                    return;
                }
                // A paused countdown goes on from the time it had left.
                timer = new CountDownTimer(millisLeft, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // The reported remainder is rarely a whole number of seconds; showTime
                        // does the rounding.
                        millisLeft = millisUntilFinished;
                        showTime();
                    }

                    @Override
                    public void onFinish() {
                        millisLeft = 0;
                        showTime();
                        // Cleared so the next tap starts a countdown instead of pausing; that
                        // countdown would start from millisLeft, which is now 0, so Reset is
                        // needed for a full one.
                        timer = null;
                        startBtn.setText("Start");
                    }
                }.start();
                startBtn.setText("Pause");
            }
        });

        resetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopTimer();
                millisLeft = POMODORO_MILLIS;
                showTime();
            }
        });

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        stopTimer();
    }

    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Runs even when no timer exists, so Reset and onDestroyView always leave the button
        // reading Start; startBtn is set in onCreateView before any of these calls.
        startBtn.setText("Start");
    }

    private void showTime() {
        // Whole seconds rounded up, so the display only reads 00:00 when the time is up.
        long seconds = (millisLeft + 999) / 1000;
        // %02d pads to two digits; minutes never go above 25.
        pomodoroTime.setText(String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60));
    }
}
