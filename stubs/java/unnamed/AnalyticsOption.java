/*
 * Stand-in for the analytics SDK's send strategy (see AnalyticsAgent), with the value the app uses.
 */
package unnamed;

public enum AnalyticsOption {
    SET_TIME_INTERVAL
}
