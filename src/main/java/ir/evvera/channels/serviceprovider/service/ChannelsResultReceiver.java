/*
 * Forwards each result code and Bundle delivered to this Android ResultReceiver to the
 * ResultCallback given to setReceiver. Results that arrive while no callback is set are dropped.
 * The constants hold the bundle keys, result codes and fault codes used with it.
 */
package ir.evvera.channels.serviceprovider.service;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import androidx.annotation.Keep;

import callback.ResultCallback;

@Keep
public class ChannelsResultReceiver extends ResultReceiver {
    public static final String RESULT_CALLBACK = "result_callback";

    public static final String CHANNEL_ID = "channel_id";
    public static final String FAULT_CODE = "faultCode";

    /**
     * The value 101 is also RESULT_CODE_FAILURE, so the number alone does not say which set it
     * belongs to.
     */
    public static final int FAULT_CODE_NOT_SUBSCRIBED = 101;
    public static final int FAULT_CODE_SUBSCRIBED = 105;

    public static final String VERSION = "version";
    public static final String SPLASH = "splash";

    public static final String CHANNEL_RESULT = "channel_service_result";

    public static final String INVALID_CHANNEL_ID = "invalid_channel_id";
    public static final int RESULT_CODE_SUCCESS = 100;
    public static final int RESULT_CODE_FAILURE = 101;
    public static final int RESULT_CODE_ERROR = 102;
    public static final int RESULT_CODE_DEPRECATED = 103;
    public static final int RESULT_CODE_FUTURE_SUPPORT = 104;
    private ResultCallback mReceiver;

    /**
     * With a non-null handler, onReceiveResult runs on that handler's thread; with null, it runs
     * on the thread that sends the result.
     */
    public ChannelsResultReceiver(Handler handler) {
        super(handler);
    }

    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) {
        // Results are not queued, so one sent before setReceiver is lost.
        if (mReceiver != null) {
            mReceiver.onResult(resultCode, resultData);
        }
    }

    public void setReceiver(ResultCallback receiver) {
        mReceiver = receiver;
    }

}
