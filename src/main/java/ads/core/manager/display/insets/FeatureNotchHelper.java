/*
 * Reports a notch when the package manager says the device has one system feature, named by a
 * string decoded at runtime; insets come from the inherited logic.
 */
package ads.core.manager.display.insets;

import android.content.Context;

import app.Strings.Strings.Decoder.Cipher2.TextDecoder;
import kotlin.jvm.internal.Intrinsics;

public final class FeatureNotchHelper extends NotchHelper {
    @Override
    public boolean hasNotch(Context context) {
        Intrinsics.checkNotNullParameter(context, TextDecoder.signSalt(new byte[]{}, 97));
        return context.getPackageManager().hasSystemFeature(TextDecoder.signSalt(new byte[]{}, 40));
    }
}
