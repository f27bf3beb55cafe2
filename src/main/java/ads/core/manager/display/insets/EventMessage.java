package ads.core.manager.display.insets;

import android.content.Context;

import app.Strings.Strings.Decoder.Cipher2.TextDecoder;
import kotlin.jvm.internal.Intrinsics;

public final class EventMessage extends StringDecoder2 {
    @Override
    public boolean hasNavigationBar(Context context) {
        Intrinsics.checkNotNullParameter(context, TextDecoder.signSalt(new byte[]{}, 97));
        return context.getPackageManager().hasSystemFeature(TextDecoder.signSalt(new byte[]{}, 40));
    }
}
