/*
 * Parcelable result callback: parceling it sends a binder that points back to this object, and a
 * copy rebuilt from a parcel holds a proxy to that binder. Results arriving on the binder go to
 * onReceiveResult, posted to the handler if there is one, or run on the calling binder thread
 * otherwise.
 */
package compat.support.os.result;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;

@SuppressLint({ "BanParcelableUsage" })
public class ResultReceiver implements Parcelable
{
    public static final Parcelable.Creator<ResultReceiver> CREATOR;
    final Handler handler;
    IResultReceiver receiver;
    
    static {
        CREATOR = new Parcelable.Creator<ResultReceiver>() {
            @Override
            public ResultReceiver createFromParcel(final Parcel parcel) {
                return new ResultReceiver(parcel);
            }
            
            @Override
            public ResultReceiver[] newArray(final int size) {
                return new ResultReceiver[size];
            }
        };
    }
    
    ResultReceiver(final Parcel parcel) {
        this.handler = null;
        // The rebuilt copy has no handler; asInterface gives back the original Stub if the parcel
        // is read in the same process.
        this.receiver = IResultReceiver.Stub.asInterface(parcel.readStrongBinder());
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    // Empty hook; subclasses override it to handle results.
    protected void onReceiveResult(final int resultCode, final Bundle resultData) {
    }
    
    @Override
    public void writeToParcel(final Parcel parcel, final int flags) {
        // The lock makes concurrent parceling create one stub, so every parcel carries the same
        // binder.
        synchronized (this) {
            if (this.receiver == null) {
                this.receiver = new ResultReceiverStub();
            }
            parcel.writeStrongBinder(this.receiver.asBinder());
        }
    }
    
    class ResultReceiverStub extends IResultReceiver.Stub
    {
        @Override
        public void send(final int resultCode, final Bundle resultData) {
            final Handler handler = ResultReceiver.this.handler;
            // With a handler, the result runs later on that handler's thread; without one, it runs
            // synchronously here.
            if (handler != null) {
                handler.post(ResultReceiver.this.new ResultRunnable(resultCode, resultData));
            }
            else {
                ResultReceiver.this.onReceiveResult(resultCode, resultData);
            }
        }
    }
    
    class ResultRunnable implements Runnable
    {
        final int resultCode;
        final Bundle resultData;
        
        ResultRunnable(final int resultCode, final Bundle resultData) {
            this.resultCode = resultCode;
            this.resultData = resultData;
        }
        
        @Override
        public void run() {
            ResultReceiver.this.onReceiveResult(this.resultCode, this.resultData);
        }
    }
}
