/*
 * Builds a titled alert dialog around an inflated layout that holds a download progress bar, and
 * reports two events to listeners set from outside. The progress bar is handed to the progress
 * listener while the dialog is being created, so that listener must be set before the dialog is
 * shown. Any dismissal not first marked with setCompleted(true) is reported as a cancel.
 */
package in.quasadex.stockpixel.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import in.quasadex.stockpixel.R;

public class WallpaperDialogFragment extends DialogFragment {
    private ProgressBar progressBar;
    private ProgressBarListener progressListener;
    private CancelListener cancelListener;
    /**
     * Marks the next dismissal as a normal finish; onDismiss clears it again, so a reused fragment
     * starts unmarked.
     */
    private boolean completed = false;

    public void setProgressListener(ProgressBarListener listener) {
        this.progressListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View view = inflater.inflate(R.layout.dialog_wallpaper, null, false);
        progressBar = view.findViewById(R.id.download_progressBar);

        if (progressListener != null)
            progressListener.onProgressBarReady(progressBar);

        // The Cancel button has no handler of its own; it only dismisses, and onDismiss reports
        // that as a cancel.
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.setting_wallpaper)
                .setNegativeButton(R.string.cancel, null)
                .setView(view).create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (!completed && cancelListener != null) {
            cancelListener.onCancel();
        }
        completed = false;
    }

    public void setCancelListener(CancelListener listener) {
        this.cancelListener = listener;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public interface ProgressBarListener {
        void onProgressBarReady(ProgressBar progressBar);
    }

    public interface CancelListener {
        void onCancel();
    }
}
