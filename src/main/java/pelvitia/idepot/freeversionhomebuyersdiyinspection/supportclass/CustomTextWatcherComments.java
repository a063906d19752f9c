package pelvitia.idepot.freeversionhomebuyersdiyinspection.supportclass;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Keeps a comment box from starting with a space and shows in tv how much of the 300-character
 * budget is used, like EmailReport's LimitWatcher.
 */
public class CustomTextWatcherComments implements TextWatcher {
	EditText et;
	TextView tv;
	static final int LIMIT = 300;

	public CustomTextWatcherComments(EditText et, TextView tv) {
		this.et = et;
		this.tv = tv;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Clearing the text fires this method again with empty text, which shows "0%".
		if (et.getText().toString().startsWith(" ")) {
			et.setText("");
		}
		int length = et.getText().toString().length();
		if (length == 0) {
			tv.setText("0%");
		} else {
			int percent = length * 100 / LIMIT;
			if (length >= LIMIT) {
				tv.setText("   " + percent + " % Exceed limit");
				tv.setTextColor(Color.RED);
			} else {
				tv.setText("   " + percent + " %");
				tv.setTextColor(Color.parseColor("#000000"));
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
