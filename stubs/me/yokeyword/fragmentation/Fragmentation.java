// Stand-in for Fragmentation's global settings, installed once through builder().
package me.yokeyword.fragmentation;

import me.yokeyword.fragmentation.helper.ExceptionHandler;

public class Fragmentation {
    public static Fragmentation instance;

    public int mode;
    public boolean debug;
    public ExceptionHandler handler;

    public static FragmentationBuilder builder() {
        return new FragmentationBuilder();
    }

    public static class FragmentationBuilder {
        public int mode;
        public boolean debug;
        public ExceptionHandler handler;

        public FragmentationBuilder stackViewMode(int mode) {
            this.mode = mode;
            return this;
        }

        public FragmentationBuilder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public FragmentationBuilder handleException(ExceptionHandler handler) {
            this.handler = handler;
            return this;
        }

        public Fragmentation install() {
            Fragmentation f = new Fragmentation();
            f.mode = mode;
            f.debug = debug;
            f.handler = handler;
            instance = f;
            return f;
        }
    }
}
