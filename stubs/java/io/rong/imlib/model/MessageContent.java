// Stand-in for the Rong IM SDK (its chat server can't be had here): the body of a message.
package io.rong.imlib.model;

import android.os.Parcelable;

public abstract class MessageContent implements Parcelable {
    public abstract byte[] encode();
}
