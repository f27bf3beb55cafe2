/*
 * Shows a dialog that cannot be cancelled, built from a layout in which one view is wired to a
 * click handler. On click, the handler stores a true flag in Prefs, reports an event and closes
 * the dialog. The constructor builds the view at once.
 */
package app.core.util.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.zentetor.mhllx.mi.R;
import com.quavatec.EventReporter;

import app.Strings.Strings.Decoder.Cipher2.StringDecoder;
import app.Strings.Strings.Decoder.Cipher2.StringDecoder2;
import app.config.loader.Prefs;

public class ExitDialog extends Dialog {
    public ExitDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView();
    }
    public void initView() {
        LayoutInflater inflater = LayoutInflater.from(this.getContext());
        View aixinView = inflater.inflate(R.layout.bee, null);
        View hbrv = aixinView.findViewById(R.id.o_i);
        hbrv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Prefs.put(StringDecoder.name(new byte[]{}, 159), StringDecoder2.signSalt(new byte[]{}, 172), true);
                EventReporter.reportEvent(StringDecoder.name(new byte[]{}, 29));
                dismiss();
            }
        });
        // The back button and outside touches do not close it, so in this class only the click
        // handler dismisses it and records the flag.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(aixinView);
    }
}
