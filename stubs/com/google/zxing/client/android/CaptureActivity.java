/*
 * Stand-in for zxing's CaptureActivity (com.google.zxing.client.android), the camera barcode
 * scanner. There is no camera here: the text field stands for what the camera reads. OK
 * stores it as the promo "code", not used yet ("codeUsed" = "NO"), in the "barcodeYesNO"
 * preferences that the home, menu and checkout screens read, and closes the scanner.
 */
package com.google.zxing.client.android;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ixbevo.jones.R;

public class CaptureActivity extends Activity {

	EditText et_code;
	Button btn_ok;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.capture);

		et_code = (EditText) findViewById(R.id.contents_text_view);
		btn_ok = (Button) findViewById(R.id.done_button);

		btn_ok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				SharedPreferences.Editor editor = getSharedPreferences("barcodeYesNO",
						MODE_PRIVATE).edit();
				editor.putString("code", et_code.getText().toString());
				editor.putString("codeUsed", "NO");
				editor.commit();
				// It finishes without setResult. The zxing scanner returns the scan as
				// SCAN_RESULT.
				finish();
			}
		});
	}
}
