package app.common.net.http.support.callback.listener;

// Marker interface without members.
public interface StringDecoder2 {

}
