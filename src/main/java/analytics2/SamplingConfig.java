package analytics2;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * Sampling settings parsed from fetched config. Interval and User default to 1.0 when missing or
 * not numeric. Per-event rates are merged from the three scope objects named in AuthUtils.modules.
 * A later scope overrides an earlier one for the same event, and a non-numeric rate becomes 1.0.
 */
public final class SamplingConfig {
    public final double m_interval;
    public final double m_userRate;
    public final HashMap m_perEventRates = new HashMap();

    public SamplingConfig(JSONObject config) {
        m_interval = config.optDouble("Interval", 1.0);
        m_userRate = config.optDouble("User", 1.0);

        for (int s = 0; s < 3; ++s) {
            String scope = AuthUtils.modules[s];
            JSONObject rates = config.optJSONObject(scope);
            if (rates != null) {
                Iterator iterator = rates.keys();
                while (iterator.hasNext()) {
                    String event = (String)iterator.next();
                    double rate = rates.optDouble(event, 1.0);
                    m_perEventRates.put(event, rate);
                }
            }
        }
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder(super.toString());
        sb.append("{Interval=");
        sb.append(m_interval);
        sb.append(",User=");
        sb.append(m_userRate);
        Set rateSet = m_perEventRates.entrySet();
        Iterator iterator = rateSet.iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Double> e = (Map.Entry)iterator.next();
            sb.append(",");
            String event = e.getKey();
            sb.append(event);
            sb.append("=");
            Double rate = e.getValue();
            sb.append(rate);
        }
        sb.append("}");
        return sb.toString();
    }
}
