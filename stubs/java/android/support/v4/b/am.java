package android.support.v4.b;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

/** Stand-in for the support library's notification builder, handing on to android.app.Notification.Builder. */
public class am {

    public static class d_2 extends Notification.Builder {

        public d_2(Context context) {
            super(context);
        }

        public d_2 d(boolean autoCancel) {
            setAutoCancel(autoCancel);
            return this;
        }

        public d_2 a(PendingIntent intent) {
            setContentIntent(intent);
            return this;
        }

        public d_2 a(CharSequence title) {
            setContentTitle(title);
            return this;
        }

        public d_2 b(CharSequence text) {
            setContentText(text);
            return this;
        }

        public d_2 c(int defaults) {
            setDefaults(defaults);
            return this;
        }

        public d_2 a(int iconRes) {
            setSmallIcon(iconRes);
            return this;
        }

        public d_2 d(CharSequence ticker) {
            setTicker(ticker);
            return this;
        }

        public d_2 a(long when) {
            setWhen(when);
            return this;
        }

        public Notification a() {
            return build();
        }
    }
}
