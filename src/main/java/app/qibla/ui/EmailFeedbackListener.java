/*
 * When clicked, opens an email composer addressed to the text typed into a field, with a subject
 * that carries the app's label. If no app can take the request, a toast says so.
 */
package app.qibla.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alvatix.qibla.activity_contact_us;

public final class EmailFeedbackListener implements View.OnClickListener {
    final public TextView feedbackField;
    final public activity_contact_us activity;

    public EmailFeedbackListener(activity_contact_us activity, TextView feedbackField) {
        this.feedbackField = feedbackField;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The text is lower-cased and trimmed, so " AbC " becomes "abc". EXTRA_EMAIL takes an
        // array, hence the one-element wrapper below.
        String address = feedbackField.getText().toString().toLowerCase().trim();
        final String[] extractedEmail = {address};

        Context context = activity;
        try {
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            // A bare mailto: URI with ACTION_SENDTO restricts the match to email apps.
            intent.setData(Uri.parse("mailto:"));
            intent.putExtra(Intent.EXTRA_EMAIL, extractedEmail);
            intent.putExtra(Intent.EXTRA_SUBJECT,
                    "App feedback - " + context.getApplicationInfo().loadLabel(context.getPackageManager()).toString());
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Shown when no app handles the intent.
            Toast.makeText(context, "There are no email client installed on your device.", Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            // Any other failure is only printed, so the click has no visible effect.
            e.printStackTrace();
        }
    }

}
