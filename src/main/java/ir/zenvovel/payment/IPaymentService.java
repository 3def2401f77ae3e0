/*
 * Defines a Binder contract for billing calls between processes. A client passes the IBinder it
 * gets from binding to Stub.asInterface. It gets back the service object itself when that lives in
 * the same process, or a Proxy otherwise. Each Proxy method writes the interface token and its
 * arguments in a fixed order, sends them under its transaction code, then reads an exception
 * header and the result. Stub.onTransact checks the token, reads the arguments in that same order,
 * calls the implementation and writes the header and result. Both sides must agree on the codes,
 * the argument order and the int marker before each Bundle.
 */
package ir.zenvovel.payment;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import java.util.List;

/**
 * The in-app billing interface that client apps bind to (action
 * ir.zenvovel.payment.PaymentService.BIND). The tree has no .aidl for it: this is the Java that
 * the AIDL compiler makes for it, written from its implementation, payment.service.PaymentServiceStub.
 */
public interface IPaymentService extends IInterface {

    int startServiceCommunication() throws RemoteException;

    Bundle purchaseProducts(List<Bundle> products, String userId, String purchaseToken, String identifier,
            String payload, String callbackUrl) throws RemoteException;

    Bundle purchaseProductByProductId(String productId, String userId, String purchaseToken, String identifier,
            String payload, String callbackUrl) throws RemoteException;

    Bundle purchaseProduct(String userId, String purchaseToken, String identifier, String payload,
            String callbackUrl) throws RemoteException;

    Bundle purchaseProductBySku(String sourceSku, String userId, String purchaseToken, String identifier,
            String payload, String callbackUrl) throws RemoteException;

    Bundle purchaseProductWithPricing(String sourceSku, String userId, String purchaseToken, String identifier,
            String payload, String callbackUrl, int priceInTomans, int pricingType) throws RemoteException;

    Bundle purchaseProductWithPricingAndGateway(String sourceSku, String userId, String purchaseToken,
            String identifier, String payload, String callbackUrl, int priceInTomans, int pricingType,
            int gatewayId, String email, String mobile, String description, String redirectUrl)
            throws RemoteException;

    void shutdownService() throws RemoteException;

    /** The service side: unparcels each call and hands it to the implementation. */
    abstract class Stub extends Binder implements IPaymentService {
        /**
         * Every proxy call writes this as the interface token, and enforceInterface checks it on
         * the service side; attachInterface and queryLocalInterface also use it as their key.
         */
        public static final String DESCRIPTOR = "ir.zenvovel.payment.IPaymentService";
        /**
         * FIRST_CALL_TRANSACTION is 1, so the codes run from 1 for startServiceCommunication to 8
         * for shutdownService. Client and service must number them the same way, so inserting or
         * reordering codes makes older clients reach the wrong method; new calls go at the end.
         */
        static final int TRANSACTION_startServiceCommunication = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_purchaseProducts = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_purchaseProductByProductId = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_purchaseProduct = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_purchaseProductBySku = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_purchaseProductWithPricing = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_purchaseProductWithPricingAndGateway = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_shutdownService = IBinder.FIRST_CALL_TRANSACTION + 7;

        public Stub() {
            // Registers this object under DESCRIPTOR, which is what lets asInterface return it
            // directly in the same process, without parceling.
            attachInterface(this, DESCRIPTOR);
        }

        /** The local object when in the same process, else a proxy that parcels each call. */
        public static IPaymentService asInterface(IBinder obj) {
            if (obj == null) {
                // A null binder gives null rather than a Proxy.
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            // queryLocalInterface finds an object only in the process that attached it; the type
            // check keeps any other interface under this descriptor from being cast.
            if (local instanceof IPaymentService) {
                return (IPaymentService) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only the app call range, 1 to LAST_CALL_TRANSACTION, must carry the token; system
            // codes such as INTERFACE_TRANSACTION fall outside it. enforceInterface throws
            // SecurityException when the token differs.
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }
            switch (code) {
                case INTERFACE_TRANSACTION:
                    // Answers with the descriptor, which is how getInterfaceDescriptor on the
                    // remote binder learns it.
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_startServiceCommunication: {
                    int result = startServiceCommunication();
                    // The header must come before the result, because the proxy's readException
                    // reads it first.
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_purchaseProducts: {
                    // Java evaluates arguments left to right, so the list and then the five
                    // strings are read in the order Proxy.purchaseProducts wrote them.
                    Bundle result = purchaseProducts(data.createTypedArrayList(Bundle.CREATOR), data.readString(),
                            data.readString(), data.readString(), data.readString(), data.readString());
                    reply.writeNoException();
                    writeBundle(reply, result);
                    return true;
                }
                case TRANSACTION_purchaseProductByProductId: {
                    Bundle result = purchaseProductByProductId(data.readString(), data.readString(), data.readString(),
                            data.readString(), data.readString(), data.readString());
                    reply.writeNoException();
                    writeBundle(reply, result);
                    return true;
                }
                case TRANSACTION_purchaseProduct: {
                    Bundle result = purchaseProduct(data.readString(), data.readString(), data.readString(),
                            data.readString(), data.readString());
                    reply.writeNoException();
                    writeBundle(reply, result);
                    return true;
                }
                case TRANSACTION_purchaseProductBySku: {
                    Bundle result = purchaseProductBySku(data.readString(), data.readString(), data.readString(),
                            data.readString(), data.readString(), data.readString());
                    reply.writeNoException();
                    writeBundle(reply, result);
                    return true;
                }
                case TRANSACTION_purchaseProductWithPricing: {
                    Bundle result = purchaseProductWithPricing(data.readString(), data.readString(), data.readString(),
                            data.readString(), data.readString(), data.readString(), data.readInt(), data.readInt());
                    reply.writeNoException();
                    writeBundle(reply, result);
                    return true;
                }
                case TRANSACTION_purchaseProductWithPricingAndGateway: {
                    // The read order here is six strings (sku to callbackUrl), then price, pricing
                    // type and gateway id as ints, then email, mobile, description and redirect
                    // URL.
                    Bundle result = purchaseProductWithPricingAndGateway(data.readString(), data.readString(),
                            data.readString(), data.readString(), data.readString(), data.readString(), data.readInt(),
                            data.readInt(), data.readInt(), data.readString(), data.readString(), data.readString(),
                            data.readString());
                    reply.writeNoException();
                    writeBundle(reply, result);
                    return true;
                }
                case TRANSACTION_shutdownService:
                    // No result follows; the reply holds only the header.
                    shutdownService();
                    reply.writeNoException();
                    return true;
                default:
                    // Unknown codes go to Binder's own handling, which answers its system codes
                    // and reports any other code as not handled.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        static void writeBundle(Parcel parcel, Bundle bundle) {
            // An int marker, 1 followed by the bundle or 0 alone, lets a null Bundle cross;
            // readBundle reads the same layout.
            if (bundle != null) {
                parcel.writeInt(1);
                bundle.writeToParcel(parcel, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
            } else {
                parcel.writeInt(0);
            }
        }

        static Bundle readBundle(Parcel parcel) {
            // Example: marker 0 gives null without reading further, and any nonzero marker reads a
            // Bundle from the bytes after it.
            return parcel.readInt() != 0 ? Bundle.CREATOR.createFromParcel(parcel) : null;
        }

        /** The client side: parcels each call to the remote binder. */
        private static class Proxy implements IPaymentService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            private Parcel call(int code, Parcel data) throws RemoteException {
                // On success the caller owns the reply and must recycle it; on failure it is
                // recycled here before the rethrow. data is recycled in every case, so callers
                // must not reuse it.
                Parcel reply = Parcel.obtain();
                try {
                    // Flags 0 makes the call synchronous: the calling thread waits until the
                    // service's onTransact returns.
                    remote.transact(code, data, reply, 0);
                    // Rethrows an exception that the service side wrote in place of
                    // writeNoException; otherwise it consumes that header so the result can be
                    // read next.
                    reply.readException();
                    return reply;
                } catch (RemoteException | RuntimeException e) {
                    reply.recycle();
                    throw e;
                } finally {
                    data.recycle();
                }
            }

            private Parcel start() {
                Parcel data = Parcel.obtain();
                // Every call starts with the token so that the service's enforceInterface accepts
                // it.
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            private Bundle bundleOf(int code, Parcel data) throws RemoteException {
                Parcel reply = call(code, data);
                try {
                    // The reply is recycled in the finally block, whether or not reading the
                    // marker or the bundle throws.
                    return readBundle(reply);
                } finally {
                    reply.recycle();
                }
            }

            private static void writeStrings(Parcel data, String... values) {
                // Writes in argument order; readString reads a null string back as null.
                for (String value : values) {
                    data.writeString(value);
                }
            }

            @Override
            public int startServiceCommunication() throws RemoteException {
                Parcel reply = call(TRANSACTION_startServiceCommunication, start());
                try {
                    // The int result follows the header that call has already read.
                    return reply.readInt();
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public Bundle purchaseProducts(List<Bundle> products, String userId, String purchaseToken,
                    String identifier, String payload, String callbackUrl) throws RemoteException {
                Parcel data = start();
                // writeTypedList puts the count before the items, and a null list is written so
                // that createTypedArrayList reads it back as null.
                data.writeTypedList(products);
                writeStrings(data, userId, purchaseToken, identifier, payload, callbackUrl);
                return bundleOf(TRANSACTION_purchaseProducts, data);
            }

            @Override
            public Bundle purchaseProductByProductId(String productId, String userId, String purchaseToken,
                    String identifier, String payload, String callbackUrl) throws RemoteException {
                Parcel data = start();
                writeStrings(data, productId, userId, purchaseToken, identifier, payload, callbackUrl);
                return bundleOf(TRANSACTION_purchaseProductByProductId, data);
            }

            @Override
            public Bundle purchaseProduct(String userId, String purchaseToken, String identifier, String payload,
                    String callbackUrl) throws RemoteException {
                Parcel data = start();
                writeStrings(data, userId, purchaseToken, identifier, payload, callbackUrl);
                return bundleOf(TRANSACTION_purchaseProduct, data);
            }

            @Override
            public Bundle purchaseProductBySku(String sourceSku, String userId, String purchaseToken,
                    String identifier, String payload, String callbackUrl) throws RemoteException {
                Parcel data = start();
                writeStrings(data, sourceSku, userId, purchaseToken, identifier, payload, callbackUrl);
                return bundleOf(TRANSACTION_purchaseProductBySku, data);
            }

            @Override
            public Bundle purchaseProductWithPricing(String sourceSku, String userId, String purchaseToken,
                    String identifier, String payload, String callbackUrl, int priceInTomans, int pricingType)
                    throws RemoteException {
                Parcel data = start();
                writeStrings(data, sourceSku, userId, purchaseToken, identifier, payload, callbackUrl);
                // The two ints come after the six strings, matching the service's read order.
                data.writeInt(priceInTomans);
                data.writeInt(pricingType);
                return bundleOf(TRANSACTION_purchaseProductWithPricing, data);
            }

            @Override
            public Bundle purchaseProductWithPricingAndGateway(String sourceSku, String userId,
                    String purchaseToken, String identifier, String payload, String callbackUrl, int priceInTomans,
                    int pricingType, int gatewayId, String email, String mobile, String description,
                    String redirectUrl) throws RemoteException {
                Parcel data = start();
                writeStrings(data, sourceSku, userId, purchaseToken, identifier, payload, callbackUrl);
                data.writeInt(priceInTomans);
                data.writeInt(pricingType);
                data.writeInt(gatewayId);
                // The last four strings follow the three ints.
                writeStrings(data, email, mobile, description, redirectUrl);
                return bundleOf(TRANSACTION_purchaseProductWithPricingAndGateway, data);
            }

            @Override
            public void shutdownService() throws RemoteException {
                // The reply carries no result and is recycled at once; the call still waits for
                // the service and still rethrows a service exception.
                call(TRANSACTION_shutdownService, start()).recycle();
            }
        }
    }
}
