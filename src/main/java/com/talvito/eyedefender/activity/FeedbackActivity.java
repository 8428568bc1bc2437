/*
 * Collects a feedback text and the user's address, packs them with SMTP settings from string
 * resources into a MailBean and sends it on a background task. Picking the send menu item calls
 * send, which shows the progress view and starts SendMailAsyncTask. Its onPostExecute hides the
 * progress, toasts the result and closes the screen only on success. The three view fields are set
 * in onCreate, which runs before the menu can trigger a send.
 */
package com.talvito.eyedefender.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.talvito.eyedefender.R;
import com.talvito.util.mail.MailBean;
import com.talvito.util.mail.MailSender;

/**
 * The feedback screen: the user's address and text, sent as a mail through the SMTP server the
 * feedback_smtp_* and feedback_mail_* settings name.
 */
public class FeedbackActivity extends BaseActivity {

	/**
	 * Its text goes into the mail body after the content, not into any address field.
	 */
	private EditText mail;
	private EditText content;
	private View progress;

	/**
	 * Sends the mail off the UI thread; hides the progress and tells the result on the UI thread.
	 */
	private static class SendMailAsyncTask extends AsyncTask<MailBean, Void, Boolean> {

		/**
		 * Held so onPostExecute can reach the progress view and finish the screen.
		 */
		final FeedbackActivity activity;

		SendMailAsyncTask(FeedbackActivity activity) {
			this.activity = activity;
		}

		@Override
		protected Boolean doInBackground(MailBean... params) {
			// Only the first bean is sent; send always passes exactly one.
			return new MailSender().sendTextMail(params[0]);
		}

		@Override
		protected void onPostExecute(Boolean sent) {
			activity.progress.setVisibility(View.GONE);
			if (sent) {
				Toast.makeText(activity, R.string.bar_feedback_send_result_success, Toast.LENGTH_SHORT).show();
				// Only a successful send closes the screen; on failure the typed text stays so the
				// user can try again.
				activity.finish();
			} else {
				Toast.makeText(activity, R.string.bar_feedback_send_result_fail, Toast.LENGTH_SHORT).show();
			}
		}
	}

	private void send() {
		MailBean bean = new MailBean();
		// Validate is never set here, so getProperties gives mail.smtp.auth "false" and no user
		// name or password travels.
		bean.setHost(getString(R.string.feedback_smtp_host));
		bean.setPort(getString(R.string.feedback_smtp_port));
		bean.setFromAddress(getString(R.string.feedback_mail_from));
		bean.setToAddress(getString(R.string.feedback_mail_to));
		// The subject is the app name, a space, then the feedback title.
		bean.setSubject(getString(R.string.app_name) + " " + getString(R.string.bar_feedback_title));
		// The content, a blank line, then the address field: content "Hi" and address "a" give
		// "Hi\n\na"; empty fields still leave the two newlines.
		bean.setContent(content.getText() + "\n\n" + mail.getText());
		// Shown before the task starts; onPostExecute hides it whatever the result.
		progress.setVisibility(View.VISIBLE);
		new SendMailAsyncTask(this).execute(bean);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bar_feedback);
		mail = (EditText) findViewById(R.id.bar_feedback_mail);
		content = (EditText) findViewById(R.id.bar_feedback_content);
		progress = findViewById(R.id.bar_feedback_layout_pb);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.bar_feedback, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.bar_feedback_send) {
			send();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
