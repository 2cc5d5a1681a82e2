package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evderen.viewlibs.R;

/**
 * A confirmation dialog with a title, an optional message and one or two buttons, using the
 * my_dialog style and the dialog_logout layout. The constructors only store texts, listeners and
 * the button mode. onCreate applies them, keeping the layout's own text wherever a given string is
 * empty. The yes button runs the supplied listener. The no button runs its own listener, or falls
 * back to this dialog's onClick, which dismisses it.
 */
public class LogoutDialog extends Dialog implements View.OnClickListener {
	private Context context;
	private View.OnClickListener yesListener, noListener;
	private Button yesButton, noButton;
	private TextView titleView;
	private String title, message;
	private String yesText, noText;
	private int buttonMode = 0;
	private View dividerView;

	public LogoutDialog(Context context, String title, String message, String cancelText, String okText, View.OnClickListener yesListener, View.OnClickListener cancelListener) {
		// Delegates with buttonMode 0 so both buttons show, then sets the message and cancel
		// listener that the six-argument form leaves unset.
		this(context, title, cancelText, okText, yesListener, 0);
		this.message = message;
		this.noListener = cancelListener;
	}

	public LogoutDialog(Context context, String title, String cancelText, String okText, View.OnClickListener yesListener, int buttonMode) {
		super(context, R.style.my_dialog);
		this.context = context;
		this.yesListener = yesListener;
		this.title = title;
		this.noText = cancelText;
		this.yesText = okText;
		this.buttonMode = buttonMode;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_logout);

		yesButton = (Button) findViewById(R.id.btn_yes);
		// The dialog does not close itself on yes; any dismissal is left to yesListener.
		yesButton.setOnClickListener(yesListener);

		titleView = (TextView) findViewById(R.id.tv_title);
		noButton = (Button) findViewById(R.id.btn_no);
		dividerView = findViewById(R.id.middle_line);
		TextView messageView = (TextView) findViewById(R.id.tv_msg);

		// Null or empty strings leave whatever text the layout defines.
		if (!TextUtils.isEmpty(this.title)) {
			titleView.setText(title);
		}
		if (!TextUtils.isEmpty(this.yesText)) {
			yesButton.setText(yesText);
		}

		// Without a message, as with the six-argument constructor, the message view takes no
		// space.
		if (!TextUtils.isEmpty(this.message)) {
			messageView.setVisibility(View.VISIBLE);
			messageView.setText(message);
		} else {
			messageView.setVisibility(View.GONE);
		}

		// Mode 1 leaves a single button by hiding both the no button and its divider; any other
		// mode shows both buttons.
		if (buttonMode == 1) {
			dividerView.setVisibility(View.GONE);
			noButton.setVisibility(View.GONE);
		} else {
			noButton.setVisibility(View.VISIBLE);
			if (noListener != null) {
				noButton.setOnClickListener(noListener);
			} else {
				// The fallback sends the click to onClick below, which dismisses the dialog.
				noButton.setOnClickListener(this);
			}
			if (!TextUtils.isEmpty(noText)) {
				noButton.setText(noText);
			}
		}

	}

	@Override
	public void onClick(View v) {
		if (R.id.btn_no == v.getId()) {
			dismiss();
		}
	}
}
