// Stand-in for Fragmentation's ExceptionHandler: receives exceptions; does nothing by default.
package me.yokeyword.fragmentation.helper;

public abstract class ExceptionHandler {
    public void onException(Exception e) {
    }
}
