package app.util;

import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds substring filters. Serializable, and the ArrayList it creates is serializable too.
 */
public class KeywordFilter implements Serializable {
    public List<String> filters;

    public KeywordFilter(){
        filters = new ArrayList<>();
    }

    /**
     * Returns true on the first filter found in str. An empty list, or any exception such as a
     * null str, gives false.
     */
    public boolean matchesFilter(String str) {
        try {
            for (String filterLabel: filters){
                String filter = filterLabel.replace("||", "//");
                if(str.contains(filter)){
                    Log.d("VDDebug", "checkThroughFilters: " + filterLabel + " " + str);
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
