package com.pelmemex.app.home.fragment;

/**
 * The message centre of the newer screens; only its back callback is used here.
 */
public class NewMessagesFragment {

    /** Called when the user comes back from the message centre. */
    public interface BackMessage {
        void clickBackMessage();
    }
}
