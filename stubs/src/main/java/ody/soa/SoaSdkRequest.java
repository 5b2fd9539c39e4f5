package ody.soa;

import java.io.Serializable;

/**
 * Stand-in for the SOA SDK's request: a call of method {@link #getClientMethod()} of service
 * interface S, answering R. Requests are models too: they implement
 * {@code ody.soa.util.IBaseModel} of their own type.
 */
public abstract class SoaSdkRequest<S, R> implements Serializable {

    /** The method of S that serves this request; it takes an InputDTO of this request. */
    public abstract String getClientMethod();
}
