// Stand-in for the Google Mobile Ads SDK class InitializationStatus.
package v5;

public class b_2 {
}
