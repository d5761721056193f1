// Stand-in for the app maker's private request library (not served anywhere): shows and hides a loading state around a request.
package net.http.request;

public interface LoadingCallback {
    void onStart();

    void onFinish();
}
