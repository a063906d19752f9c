package pelvitia.idepot.freeversionhomebuyersdiyinspection.supportclass;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Formats a phone number as it is typed: digits only, at most 10, and a full 10-digit number is
 * shown as (xxx)xxx-xxxx.
 */
public class phone_nowatcher implements TextWatcher {
	EditText et;
	boolean formatting;

	public phone_nowatcher(EditText et) {
		this.et = et;
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (formatting) {
			return;
		}
		String digits = s.toString().replaceAll("[^0-9]", "");
		if (digits.length() > 10) {
			digits = digits.substring(0, 10);
		}
		// Only a full number is formatted, so the callers' length check (>= 10) still means
		// 10 digits.
		String formatted = digits;
		if (digits.length() == 10) {
			formatted = "(" + digits.substring(0, 3) + ")" + digits.substring(3, 6) + "-" + digits.substring(6);
		}
		if (!formatted.equals(s.toString())) {
			formatting = true;
			s.replace(0, s.length(), formatted);
			formatting = false;
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
