package pelvitia.idepot.freeversionhomebuyersdiyinspection.supportclass;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/** For a page-number field: a leading space or zero clears it, so the number starts at 1-9. */
public class CustomTextWatcherNumber implements TextWatcher {
	EditText et;

	public CustomTextWatcherNumber(EditText et) {
		this.et = et;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (et.getText().toString().startsWith(" ") || et.getText().toString().startsWith("0")) {
			et.setText("");
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
