package token;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import jp.co.ixvano.mydocomo.gson.ScControlLinkPatternD;

/**
 * Generic type of a JSON array of control links (pattern D), so Gson binds each element to
 * ScControlLinkPatternD.
 */
public class LinkPatternDListToken extends TypeToken<ArrayList<ScControlLinkPatternD>> {
}
