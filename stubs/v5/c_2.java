// Stand-in for the Google Mobile Ads SDK class OnInitializationCompleteListener.
package v5;

public interface c_2 {
    void a(b_2 status);
}
