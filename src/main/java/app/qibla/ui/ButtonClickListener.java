/*
 * Routes clicks from MainActivity's buttons and its calibration-choice dialog, with the behaviour
 * picked by the integer action fixed at construction. Every branch acts on the same MainActivity:
 * it refreshes the location, opens the menu, shows the calibration video or closes the dialog.
 */
package app.qibla.ui;

import android.view.View;

import com.alvatix.qibla.MainActivity;

public final class ButtonClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; 0 to 5 each have a case, and any other value falls to the
     * default, which cancels the dialog like case 3.
     */
    public final int action;
    public final MainActivity activity;

    public ButtonClickListener(MainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0: {
                System.out.println("xyz btn_refresh_location --- OnClick");
                MainActivity mainActivity = this.activity;
                // Zeroing the timestamp makes the next location result pass
                // QiblaLocationCallback's more-than-5000 ms check, so the labels are recomputed at
                // once.
                mainActivity.lastUpdateMillis = 0;
                mainActivity.ensureLocation();
                break;
            }

            case 1: {
                System.out.println("xyz btn_refresh_location --- OnClick");
                MainActivity mainActivity = this.activity;
                MainActivity.showCalibrationVideo(mainActivity);
                break;
            }

            case 2: {
                System.out.println("xyz btn_menu --- OnClick");
                MainActivity mainActivity = this.activity;
                mainActivity.showMenu(view);
                break;
            }

            case 3: {
                MainActivity mainActivity = this.activity;
                // Clearing the field afterwards drops MainActivity's reference to the closed
                // dialog.
                mainActivity.dlgCalibrationChoice.cancel();
                mainActivity.dlgCalibrationChoice = null;
                break;
            }
            case 4: {
                MainActivity mainActivity = this.activity;
                mainActivity.dlgCalibrationChoice.dismiss();
                mainActivity.dlgCalibrationChoice = null;
                break;
            }

            case 5: {
                MainActivity mainActivity = this.activity;
                // The dialog is closed and released before the calibration video is requested.
                mainActivity.dlgCalibrationChoice.dismiss();
                mainActivity.dlgCalibrationChoice = null;
                MainActivity.showCalibrationVideo(mainActivity);
                break;
            }

            default: {
                MainActivity mainActivity = this.activity;
                mainActivity.dlgCalibrationChoice.cancel();
                mainActivity.dlgCalibrationChoice = null;
                break;
            }
        }
    }
}
