package app.util2

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import app.widget.AccountManager
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.regex.Pattern
import jp.co.ixvano.mydocomo.MyDocomoApplication
import jp.co.ixvano.mydocomo.R
import jp.co.ixvano.mydocomo.gson.ScWhiteList
import jp.co.ixvano.mydocomo.model.ScreenJsonLoader

object UrlWhiteList {
    /**
     * Convert URL pattern to Regex
     *
     * Regex special characters are escaped; '*' becomes ".*" when pathWildCard is set.
     *
     * @param urlPattern str URL pattern to convert in Regex
     * @param pathWildCard bln enable wildcard in URL path
     * @return str Regex pattern
     */
	@JvmStatic
	fun toUrlRegex(
		urlPattern: String,
		pathWildCard: Boolean
	): String {
        val reBuilder = StringBuilder()
        val len = urlPattern.length
        for (i in 0 until len) {
            val ch = urlPattern[i]
            if (ch == '*' && pathWildCard) {
                reBuilder.append(".")
            } else if ("\\.[]{}()^\$?+|".indexOf(ch) > -1) {
                reBuilder.append('\\')
            }
            reBuilder.append(ch)
        }
        return reBuilder.toString()
    }

    /**
     * Parse URL patterns string (must contain one URL pattern)
     *
     * @param urlPatternString String URL pattern string
     * @param urlPatterns ArrayList<UrlPattern> ArrayList of parsed patterns
     */
    @JvmStatic
    fun parseUrlPatterns(urlPatternString: String, urlPatterns: ArrayList<UrlPattern>) {
        try {
            if ("*".compareTo(urlPatternString) == 0) {
                return
            }
            val matcher =
                Pattern.compile("^((\\*|[A-Za-z-]+):(//)?)?(\\*|((\\*\\.)?[^*/:?]+))?(:(\\d+))?(/[^\\?]*)?(\\?(.*))?")
                    .matcher(urlPatternString)

            if (matcher.matches()) {
                val scheme: String? = matcher.group(2)
                var domain: String? = matcher.group(4)
                // file and content patterns without a domain match any domain
                if (("file" == scheme || "content" == scheme) && domain == null) {
                    domain = "*"
                }
                val port: String? = matcher.group(8)
                val path: String? = matcher.group(9)
                val query: String? = matcher.group(11)
                if (scheme == null) {
                    urlPatterns.add(UrlPattern("http", domain, port, path, query))
                    urlPatterns.add(UrlPattern("https", domain, port, path, query))
                } else {
                    urlPatterns.add(UrlPattern(scheme, domain, port, path, query))
                }
            }
        } catch (e: Exception) {
            // unparsable patterns are ignored
        }
    }

    /**
     * Check if URL is allowed by URL whitelist pattern
     *
     * @param context App context
     * @param testUrl String URL to be checked for validation
     * @return boolean access permission of the first matching pattern, true if no pattern matches,
     * false if the white list can't be loaded
     */
	fun isAllowedByWhiteList(
        context: Context?,
        testUrl: String
    ): Boolean {
        val urlList =
            LinkedHashMap<UrlPattern, Boolean>()
        val patterns = ArrayList<UrlPattern>()
        val loader = ScreenJsonLoader()
        loader.loadScreenFile(context, "sc_white_list")
        val json = loader.json
        if (json.isNullOrEmpty()) {
            return false
        }
        val scWhiteList =
            ScreenJsonLoader.parseJson(ScWhiteList::class.java, json) as ScWhiteList?
        if (scWhiteList == null || scWhiteList.whiteList == null || scWhiteList.whiteList!!.list == null || scWhiteList.whiteList!!.list!!.isEmpty()) {
            return false
        }
        val urls =
            scWhiteList.whiteList!!.list!!
        for (idx in 0 until urls.size) {
            if (urls[idx] == null || urls[idx].url == null) {
                continue
            }
            val patternString: String = urls[idx].url!!
            parseUrlPatterns(patternString, patterns)
            val n = patterns.size
            for (j in 0 until n) {
                val urlPattern: UrlPattern = patterns[j]
                urlList[urlPattern] = urls[idx].isCfPartLimitAccessPermission()
            }
            patterns.clear() //ArrayListをクリア
        }
        // URLs matching no pattern are allowed
        var allow = true
        val testUri = Uri.parse(testUrl)
        for ((urlPattern, requiresSubAccount) in urlList) {
            if (urlPattern.matches(testUri)) {
                allow = requiresSubAccount
                break
            }
        }
        return allow
    }

    /**
     * Check if http protocol is used by given URL
     *
     * @param url String URL to be checked for protocol
     * @return boolean true if URL protocol is http, https or file
     */
    @JvmStatic
    fun isHttpUrl(url: String): Boolean {
        val uri = Uri.parse(url)
        return "http" == uri.scheme ||
               "https" == uri.scheme ||
               "file" == uri.scheme
    }

    /**
     * Check if URL is white-listed
     *
     * @param context App context
     * @param urlString Url to check
     * @return true if URL is white-listed
     */
    @JvmStatic
    fun isWhiteListedUrl(
        context: Context,
        urlString: String
    ): Boolean {
        val app = context.applicationContext as MyDocomoApplication
        val settings = app.getSettings()
        var urlPatternCache: MutableMap<ArrayList<UrlPattern>, ArrayList<ArrayList<UrlPattern>>>? = app.cache
        val cacheUserName = app.userName
        if (urlPatternCache == null || urlPatternCache.isEmpty() ||
            cacheUserName != settings.xmlVersionUpdateId
        ) {
            urlPatternCache =
                LinkedHashMap()
            val loader = ScreenJsonLoader()
            loader.loadScreenFile(context, "sc_white_list")
            val whiteList = ScreenJsonLoader.parseJson(
                ScWhiteList::class.java,
                loader.json
            ) as ScWhiteList?
            val asset = context.resources.getStringArray(R.array.url_whiteid)
            // Create URLpattern hashmap
            var validUrls: Boolean = false
            val urlPatternMap =
                LinkedHashMap<String, ArrayList<List<String>>>()
            if (whiteList != null && whiteList.whiteList != null && whiteList.whiteList!!.list != null && !whiteList.whiteList!!.list!!
                    .isEmpty()
            ) {
                // if file exists
                validUrls = true
                val whiteListData = whiteList.whiteList
                val n: Int = whiteListData!!.list!!.size
                for (i in 0 until n) {
                    val cachePattern = whiteListData.list!![i]
                    if (cachePattern == null || cachePattern.url == null) {
                        continue
                    }
                    val patternString = cachePattern.url
                    if (AppUtils.isNullOrEmpty(patternString)) {
                        continue
                    }
                    val arrayList = ArrayList<List<String>>()
                    // exclude pattern url list
                    val exUrlList = ArrayList<String>()
                    if (cachePattern.excludeUrl != null && cachePattern.excludeUrl.list != null && !cachePattern.excludeUrl.list.isEmpty()) {
                        val excludeList = cachePattern.excludeUrl.list
                        for (j in 0 until excludeList.size) {
                            if (!TextUtils.isEmpty(excludeList[j].url)) {
                                exUrlList.add(excludeList[j].url)
                            }
                        }
                    }
                    arrayList.add(exUrlList)

                    // sub-account exclude pattern url list
                    val subAccountExUrlList = ArrayList<String>()
                    if (cachePattern.subAccountExcludeUrl != null && cachePattern.subAccountExcludeUrl.list != null && !cachePattern.subAccountExcludeUrl.list.isEmpty()) {
                        val subExcludeList = cachePattern.subAccountExcludeUrl.list
                        for (j in 0 until subExcludeList.size) {
                            if (!TextUtils.isEmpty(subExcludeList[j].url)) {
                                subAccountExUrlList.add(subExcludeList[j].url)
                            }
                        }
                    }
                    arrayList.add(subAccountExUrlList)

                    // add to map
                    urlPatternMap[patternString] = arrayList
                }
            }
            if (!validUrls) {
                val emptyList = ArrayList<String>()
                val emptySubAccountExUrlList = ArrayList<String>()
                for (pattern in asset) {
                    val arrayList = ArrayList<List<String>>()
                    arrayList.add(emptyList)
                    arrayList.add(emptySubAccountExUrlList)
                    urlPatternMap[pattern] = arrayList
                }
            }
            for ((urlKey, excludeUrl) in urlPatternMap) {
                val urlPatternList = ArrayList<UrlPattern>()
                parseUrlPatterns(urlKey, urlPatternList)
                if (!urlPatternList.isEmpty()) {
                    val urlPatternContainer = ArrayList<ArrayList<UrlPattern>>()

                    // main-account exclude patterns
                    val mainAccountExUrlPatterns = ArrayList<UrlPattern>()
                    val excludeUrlPatterns = excludeUrl[0]
                    if (!excludeUrlPatterns.isEmpty()) {
                        for (exPattern in excludeUrlPatterns) {
                            parseUrlPatterns(exPattern, mainAccountExUrlPatterns)
                        }
                    }
                    urlPatternContainer.add(mainAccountExUrlPatterns)

                    // sub-account exclude patterns
                    val subAccountExUrlPatterns = ArrayList<UrlPattern>()
                    val subAccountExcludeUrlPatterns = excludeUrl[1]
                    if (!subAccountExcludeUrlPatterns.isEmpty()) {
                        for (exPattern in subAccountExcludeUrlPatterns) {
                            parseUrlPatterns(exPattern, subAccountExUrlPatterns)
                        }
                    }
                    urlPatternContainer.add(subAccountExUrlPatterns)

                    // add url pattern to main white-list container
                    urlPatternCache[urlPatternList] = urlPatternContainer
                }
            }

            // copy patterns to cache
            app.cache = urlPatternCache
            app.userName = settings.xmlVersionUpdateId
        }

        // Check if url passed in is safe
        val uri = Uri.parse(urlString)

        // URL is not in white-list if there is no valid Scheme
        if ("http" != uri.scheme &&
            "https" != uri.scheme
        ) {
            return false
        }
        val domain = uri.host
        // Does url has a valid domain?
        if (domain == null || urlPatternCache == null || urlPatternCache.isEmpty()) {
            return false
        }

        // Check every URLPattern on this URL
        val urlToCheck = Uri.parse(urlString)
        var matchFound = false
        var matchIndex = 0
        for ((key, patterns) in urlPatternCache.entries) {
            // Loop through all patterns of current rule
            for (pattern in key) {
                // If this pattern does not include our URL,
                // continue with next pattern
                if (!pattern.matches(urlToCheck)) {
                    continue
                }
                matchFound = true
                StringBuffer("Match URLPattern Num: ").append(matchIndex)
                break
            }

            // If current rule includes our URL
            if (matchFound) {
                // Check exclusionary domains
                val mainAccountExcludePatterns = patterns[0]
                if (!mainAccountExcludePatterns.isEmpty()) {
                    val n = mainAccountExcludePatterns.size
                    for (k in 0 until n) {
                        if (mainAccountExcludePatterns[k].matches(
                                urlToCheck
                            )
                        ) {
                            StringBuffer("Match Exclude URLPattern Num: ").append(k)
                            matchFound = false
                            break
                        }
                    }
                    if (!matchFound) {
                        break
                    }
                }

                // if user is a sub-account user, check against sub-account exclusion url rules
                val account = AccountManager.getInstance(context).getCurrentAccount()
                if (account != null) {
                    if (!patterns[1].isEmpty() && !account.dirty) {
                        val n = patterns[1].size
                        for (k in 0 until n) {
                            if (patterns[1][k].matches(
                                    urlToCheck
                                )
                            ) {
                                StringBuffer("Match Sub-Account Exclude URLPattern Num: ")
                                    .append(k)
                                matchFound = false
                                break
                            }
                        }
                        if (!matchFound) {
                            break
                        }
                    }
                }
                break
            }
            matchIndex++
        }
        return matchFound
    }
}
