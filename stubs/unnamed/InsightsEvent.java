// Stand-in for the AWS Mobile Analytics insights event posted on its bus (aws-android-sdk-mobileanalytics is not served).
package unnamed;

public class InsightsEvent {
}
