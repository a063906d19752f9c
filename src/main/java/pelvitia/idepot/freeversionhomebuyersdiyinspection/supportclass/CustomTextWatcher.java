package pelvitia.idepot.freeversionhomebuyersdiyinspection.supportclass;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/** Keeps a field from starting with a blank: a leading space clears it. Other text is left as typed. */
public class CustomTextWatcher implements TextWatcher {
	EditText et;

	public CustomTextWatcher(EditText et) {
		this.et = et;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (et.getText().toString().startsWith(" ")) {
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
