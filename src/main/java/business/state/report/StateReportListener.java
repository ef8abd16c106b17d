/*
 * Called on each room-device change as a request to re-send business state.
 */
package business.state.report;

public interface StateReportListener {
    public void onNoticeReportBusinessState();
}
