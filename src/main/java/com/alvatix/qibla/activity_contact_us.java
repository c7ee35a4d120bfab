/*
 * Shows the contact screen and sets an EmailFeedbackListener, built from the activity and the
 * feedback text view, as that view's click handler.
 */
package com.alvatix.qibla;

import android.os.Bundle;
import android.widget.TextView;

import d.i_2;

import app.qibla.ui.EmailFeedbackListener;

public class activity_contact_us extends i_2
{
   public static final int DEFAULT_FLAGS = 0;

   @Override
   public final void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_contact_us);

      final TextView txtEmailFeedback = (TextView) findViewById(R.id.txtEmailFeedback);

      // setup click handler
      txtEmailFeedback.setOnClickListener(new EmailFeedbackListener(this, txtEmailFeedback));
   }
}
