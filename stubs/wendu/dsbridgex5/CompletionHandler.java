// Stand-in for DSBridge's CompletionHandler (wendu.dsbridgex5, not served): how an asynchronous bridge method
// answers the page; complete() ends the call, setProgressData() answers and keeps the call open.
package wendu.dsbridgex5;

public interface CompletionHandler<T> {
    void complete(T retValue);

    void complete();

    void setProgressData(T value);
}
