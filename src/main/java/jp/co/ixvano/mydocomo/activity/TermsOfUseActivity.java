/*
 * Shows the terms of use and, depending on the launch mode, a consent button. The static helpers
 * compare yyyyMMdd strings kept in settings with the application's dataVersion to judge whether
 * the current terms are agreed. When no terms are loaded, they read the terms XML from assets into
 * the application. onCreate runs that XML through a pull parser: startElement and onEndElement
 * keep a small nesting state in the section, block, secondary and url fields, while the TEXT
 * branch of onCreate fills the views that state points at. Each sub-term is inflated on its own
 * and added to the scroll layout only when it is complete.
 */
package jp.co.ixvano.mydocomo.activity;

import app.prefs.AppPreferences;

import app.ui.ActionClickListener;
import app.ui.ActionClickListener2;
import app.ui.BaseMainActivity;
import app.ui.MainClickListener;

import app.widget.AnalyticsTracker;

import app.util2.TermsLinkSpan;
import app.util2.AppUtils;
import app.util2.NotificationHelper;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.util.Xml;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import jp.co.ixvano.mydocomo.MyDocomoApplication;
import jp.co.ixvano.mydocomo.R;
import jp.co.ixvano.mydocomo.model.ScreenJsonLoader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 利用規約表示・同意画面
 */
public class TermsOfUseActivity extends BaseMainActivity {

	public static final int MODE_DEFAULT = 0;

	/**
	 * Launch mode from the "mode" intent extra. onCreate uses it to pick the analytics screen name
	 * and to decide whether the consent bar and the return button show, and dispatchKeyEvent uses
	 * it to choose what back does.
	 */
	public int mode = 0;
	/**
	 * Counts only the sub-terms actually added to the scroll layout. While it is 0, the title of
	 * the sub-term being parsed gets a 40dp top margin, so a sub-term that is dropped leaves that
	 * margin for the next one.
	 */
	public int subTermCount = 0;
	/**
	 * Parser state, outermost first: currentSection holds version, main_term or sub_term;
	 * currentBlock holds the first block-level tag inside it; secondaryTag holds a title, text or
	 * link nested in that block; urlTag holds the text or url nested in a link. The empty string
	 * means no tag is open at that level, and each is reset on its end tag.
	 */
	public String currentSection = "";
	public String currentBlock = "";
	public String secondaryTag = "";
	public String urlTag = "";

	/**
	 * Used only as the parent for layout params when sub-term views are inflated. The sub-term
	 * being built lives in currentSubTermLayout until its end tag decides whether it is added.
	 */
	public LinearLayout termsContainer = null;
	public LinearLayout currentSubTermLayout = null;
	/**
	 * Last title or main-term text seen. It is consumed and cleared at the end of main_term,
	 * sub_term, the body blocks and bar_list.
	 */
	public String pendingText = "";
	/**
	 * Collects the text pieces of the current block, because a pull parser may deliver one
	 * element's text in several TEXT events. It is cleared together with pendingText.
	 */
	public final SpannableStringBuilder textBuffer = new SpannableStringBuilder();
	/**
	 * Label of a link, held until the url text that follows it arrives; the two are then put on
	 * tv_h5_h together.
	 */
	public String pendingUrlText = "";
	/**
	 * Set only when main_term had non-empty text, and read at the end of onCreate.
	 */
	public boolean mainTermShown = false;

	/**
	 * Attached to the consent button only when dataVersion is known.
	 */
	public final ActionClickListener2 agreeListener = new ActionClickListener2(7, this);

	/**
	 * Attached to the toolbar return button in every mode except 1.
	 */
	public final MainClickListener backListener = new MainClickListener(4, this);

	/**
	 * 規約の更新状態を判定する
	 * @param context
	 */
	public static boolean checkTermsUpdate(Context context, boolean saveScreen) {
		// Returns false when no acceptance date is stored or when either date fails to parse.
		// Returns true when dataVersion is empty, or when the stored acceptance date is not
		// earlier than dataVersion. When the stored date is earlier, the answer comes from
		// hasAgreedCurrentTerms, which reads the separate lastAgreeTermDate; with saveScreen set,
		// a true answer is also written back so that acceptTermsDate catches up with dataVersion.
		boolean isUpdate = false;
		MyDocomoApplication myDocomoApplication = (MyDocomoApplication) context.getApplicationContext();
		String lastAgreeDate = myDocomoApplication.getSettings().acceptTermsDate;
		String termDate = myDocomoApplication.dataVersion;

		if (AppUtils.isNullOrEmpty(lastAgreeDate)) {
			return isUpdate;
		}

		if (AppUtils.isNullOrEmpty(myDocomoApplication.dataVersion)) {
			isUpdate = true;
			return isUpdate;
		}

		// Both values are compared as calendar days in yyyyMMdd form. A value that cannot be
		// parsed from its start sends control to the catch.
		DateFormat df = new SimpleDateFormat("yyyyMMdd");

		try {
			Date lastAgreeDateDate = df.parse(lastAgreeDate);
			Date termDateDate = df.parse(termDate);

			boolean isDetectedUpdate = lastAgreeDateDate.before(termDateDate);
			if (isDetectedUpdate) {
				isUpdate = hasAgreedCurrentTerms(context);
				if (isUpdate && saveScreen) {
					saveAgreedDate(context);
				}
			} else {
				isUpdate = true;
			}
		} catch (ParseException e) {
			isUpdate = false;
			return isUpdate;
		}

		return isUpdate;
	}

	/**
	 * assets の規約XMLを読み込み、アプリケーションに設定する
	 */
	public static void loadTermsXml(Context context, MyDocomoApplication myDocomoApplication) {

		StringBuilder contentBuffer = new StringBuilder();

		try {
			AssetManager assetManager = context.getAssets();
			InputStream inputStream = assetManager.open("term/term.xml");
			BufferedReader bufReader = new BufferedReader(new InputStreamReader(inputStream));

			String line;
			// readLine drops line breaks, so the lines of the file are joined directly with
			// nothing between them.
			while ((line = bufReader.readLine()) != null) {
				contentBuffer.append(line);
			}

			bufReader.close();
			inputStream.close();

			// An exception before this point leaves termsXml unchanged; onCreate then finds it
			// still empty and skips parsing.
			myDocomoApplication.termsXml = contentBuffer.toString();
			myDocomoApplication.parseVersionXml(myDocomoApplication.termsXml);
		} catch (Exception e) {
			return;
		}
	}

	/**
	 * Whether the version-up prompt has something to show: the version check left its wording.
	 * Open point: what the boolean argument selects is not in the tree (true at the one caller).
	 */
	public static boolean shouldShowUpdateScreen(Context context, boolean onStart) {
		return !android.text.TextUtils.isEmpty(((MyDocomoApplication) context.getApplicationContext()).versionUpWording);
	}

	//	現在の利用規約に同意済みであるかを判定
	public static boolean hasAgreedCurrentTerms(Context context) {
		// Returns true only when dataVersion and lastAgreeTermDate are both present, both parse as
		// yyyyMMdd, and the agreement day is the same as or later than the terms day. An empty
		// value or a parse failure gives false. isRequired holds the "agreed before the current
		// terms" result, which is negated on return.
		MyDocomoApplication myDocomoApplication = (MyDocomoApplication)context.getApplicationContext();
		AppPreferences settings = myDocomoApplication.getSettings();
		boolean isRequired = false;

		String termDate = myDocomoApplication.dataVersion;

		if (AppUtils.isNullOrEmpty(termDate)) {
			return isRequired;
		}

		String lastAgreeDate = settings.lastAgreeTermDate;
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");

		try {
			if (AppUtils.isNullOrEmpty(lastAgreeDate)) {
				isRequired = false;
				return isRequired;
			}
			Date lastAgreeDateDate = simpleDateFormat.parse(lastAgreeDate);
			Date startTermDate = simpleDateFormat.parse(termDate);
			StringBuffer sb = new StringBuffer("");
			sb.append("lastAgreeDate: ");
			sb.append(simpleDateFormat.format(lastAgreeDateDate));
			sb.append(" startTermDate: ");
			sb.append(simpleDateFormat.format(startTermDate));
			isRequired = lastAgreeDateDate.before(startTermDate);
		} catch (ParseException e) {
			isRequired = false;
			return isRequired;
		}

		return !isRequired;
	}

	//	現在の規約に未同意で、前回の記録時刻から1日を超えて経過しているかを判定
	public static boolean shouldPromptTermsAgreement(Context context) {
		if (context == null) {
			return false;
		}
		AppPreferences settings = ((MyDocomoApplication) context.getApplicationContext()).getSettings();
		if (hasAgreedCurrentTerms(context)) {
			return false;
		}
		// mydocomoTermsAgreeDate is a millisecond timestamp, and 0 means nothing was recorded,
		// which never prompts.
		if (settings.mydocomoTermsAgreeDate != 0L) {
			NotificationHelper.getInstance();
			// 86400000 ms is 24 hours, and the comparison is strict: a value recorded 25 hours ago
			// prompts, while one recorded 23 hours ago does not.
			if (Calendar.getInstance().getTimeInMillis() - settings.mydocomoTermsAgreeDate > 86400000L) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Copies dataVersion into acceptTermsDate so that checkTermsUpdate later finds the stored date
	 * not earlier than it. An empty dataVersion leaves the stored value untouched.
	 */
	public static void saveAgreedDate(Context context) {
		MyDocomoApplication myDocomoApplication = (MyDocomoApplication) context.getApplicationContext();
		AppPreferences settings = myDocomoApplication.getSettings();

		if (!AppUtils.isNullOrEmpty(myDocomoApplication.dataVersion)) {
			settings.setAcceptTermsDate(myDocomoApplication.dataVersion);
		}
	}

	/**
	 * Records the opened tag at the shallowest free level. For
	 * <sub_term><title>A</title><body_top><title>B</title><text>C</text><link><text>D</text><url>E</url></link></body_top></sub_term>,
	 * A arrives with currentBlock title, B with secondaryTag title, C with secondaryTag text, D
	 * with urlTag text and E with urlTag url; the TEXT branch of onCreate routes each piece by
	 * these fields.
	 */
	public final void startElement(String nodeName) {
		switch(nodeName){
		case "version":
		case "main_term":
			currentSection = nodeName;
			break;
		case "sub_term":
			currentSection = nodeName;
			// Inflated with the container as parent only to get LinearLayout params, and not
			// attached here; onEndElement adds it later if it has both a title and a top body.
			currentSubTermLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_scroll, termsContainer, false);
			break;
		case "title":
			if ("".equals(currentBlock)) {
				currentBlock = nodeName;
			} else {
				secondaryTag = nodeName;
			}
			break;
		case "body_top":
		case "body_bottom":
		case "bar_list":
			currentBlock = nodeName;
			break;
		case "text":
			if ("".equals(currentBlock)) {
				currentBlock = nodeName;
			} else {
				if ("link".equals(secondaryTag)) {
					urlTag = nodeName;
				} else {
					secondaryTag = nodeName;
				}
			}
			break;
		case "link":
			secondaryTag = nodeName;
			break;
		case "url":
			urlTag = nodeName;
			break;
		default:
			break;
		}
	}

	/**
	 * Closes the tag that startElement opened, and at block and section ends moves the collected
	 * text into views. It then clears pendingText and textBuffer so nothing leaks into the next
	 * block. The parameter shadows the field of the same name and is checked only by the sub_term
	 * branch, while the body and bar_list branches read the field.
	 */
	public final void onEndElement(String nodeName, LinearLayout currentSubTermLayout) {
		// mainTermShown は main_term が実際に処理された時のみ true に設定される
		if ("main_term".equals(nodeName) || "sub_term".equals(nodeName)
				|| "version".equals(nodeName)) {
			currentSection = "";
			switch (nodeName) {
			case "main_term":
				if (!AppUtils.isNullOrEmpty(pendingText) && pendingText.length() != 0) {
					((TextView) findViewById(R.id.tv_title_y1)).setText(pendingText);
					findViewById(R.id.tv_title_y1).setVisibility(View.VISIBLE);
					mainTermShown = true;
				}
				break;
			case "sub_term":
				if (null == currentSubTermLayout) {
					break;
				}
				CharSequence titleSeq = ((TextView) currentSubTermLayout.findViewById(R.id.tv_title_y)).getText();
				CharSequence descriptionSeq = ((TextView) currentSubTermLayout.findViewById(R.id.tv_body_top)).getText();

				if (null != titleSeq && null != descriptionSeq) {
					String title = titleSeq.toString();
					String description = descriptionSeq.toString();

					// A sub-term missing either its title or its top body is dropped without being
					// added, and subTermCount does not advance.
					if (AppUtils.isNullOrEmpty(title) || AppUtils.isNullOrEmpty(description)) {
						break;

					}
					((LinearLayout) findViewById(R.id.scrollLayout)).addView(currentSubTermLayout);

					subTermCount++;
					// When a bar list is shown, the gap after it is reduced by term_margin_top.
					// With no bottom body, the whole sub-term's bottom margin shrinks; otherwise
					// the bottom body's top margin does.
					if (currentSubTermLayout.findViewById(R.id.ll_bar_is_middle).getVisibility() == View.VISIBLE) {
						TextView viewTouserBody = currentSubTermLayout.findViewById(R.id.tv_body_bottom);

						if (View.GONE == viewTouserBody.getVisibility()) {
							LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) currentSubTermLayout.getLayoutParams();
							params.setMargins(
									params.leftMargin,
									params.topMargin,
									params.rightMargin,
									params.bottomMargin - getResources().getDimensionPixelSize(R.dimen.term_margin_top)
									);
							currentSubTermLayout.setLayoutParams(params);
						} else if (viewTouserBody.getVisibility() == View.VISIBLE) {
							LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewTouserBody.getLayoutParams();
							params.setMargins(
									params.leftMargin,
									params.topMargin - getResources().getDimensionPixelSize(R.dimen.term_margin_top),
									params.rightMargin,
									params.bottomMargin);
							viewTouserBody.setLayoutParams(params);
						}
					}
				}
				break;
			default:
				break;
			}
			pendingText = "";
			textBuffer.clear();
		} else if ("title".equals(nodeName)
				|| "text".equals(nodeName)
				|| "url".equals(nodeName)) {

			// Clears whichever level holds this name, checking the outermost level first. A text
			// inside a link matches neither the block nor secondaryTag (which is link), so it
			// clears urlTag.
			if (currentBlock.equals(nodeName)) {
				currentBlock = "";
			} else if (secondaryTag.equals(nodeName)) {
				secondaryTag = "";
			} else {
				urlTag = "";
			}
		} else if ("body_top".equals(nodeName)
				|| "body_bottom".equals(nodeName)) {
			currentBlock = "";
			// Body text is placed only inside a sub_term and only when something was collected.
			// The bottom body starts hidden and is made visible here, and the movement method
			// makes the links in the text clickable.
			if (currentSection.equals("sub_term") && textBuffer.toString().length() != 0) {
				switch (nodeName) {
				case "body_bottom":
					((TextView) currentSubTermLayout.findViewById(R.id.tv_body_bottom)).setVisibility(View.VISIBLE);
					((TextView) currentSubTermLayout.findViewById(R.id.tv_body_bottom)).setText(textBuffer);
					((TextView) currentSubTermLayout.findViewById(R.id.tv_body_bottom)).setMovementMethod(LinkMovementMethod.getInstance());
					break;
				case "body_top":
					((TextView) currentSubTermLayout.findViewById(R.id.tv_body_top)).setText(textBuffer);
					((TextView) currentSubTermLayout.findViewById(R.id.tv_body_top)).setMovementMethod(LinkMovementMethod.getInstance());
					break;
				default:
					break;
				}
			}
			textBuffer.clear();
			pendingText = "";
			textBuffer.clear();

		} else if ("bar_list".equals(nodeName)) {
			currentBlock = "";
			String description = pendingText;
			String descriptionbar = textBuffer.toString();
			// A bar entry needs both its title (pendingText) and its body (textBuffer). The body
			// is treated as HTML, so any markup in the collected text becomes styling and links.
			if (!AppUtils.isNullOrEmpty(description) && !AppUtils.isNullOrEmpty(descriptionbar)) {
				LinearLayout llBarIsMiddle = currentSubTermLayout.findViewById(R.id.ll_bar_is_middle);
				llBarIsMiddle.setVisibility(View.VISIBLE);
				LinearLayout cell = (LinearLayout) getLayoutInflater().inflate(R.layout.cell_term_internal_bar, llBarIsMiddle, false);
				((TextView) cell.findViewById(R.id.tv_description_title_z1)).setText(description);

				TextView tvDescription = (TextView) cell.findViewById(R.id.tv_description_z1);
				CharSequence clickableDesc = Html.fromHtml(textBuffer.toString());
				SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(clickableDesc);
				// getSpans returns an array, so spans can be added and removed while looping. Each
				// URLSpan is replaced over the same range and flags by a TermsLinkSpan wrapping it
				// plus the link colour. This leaves no URLSpan on that text.
				for (URLSpan s: spannableStringBuilder.getSpans(0, clickableDesc.length(), URLSpan.class))
				{
					int spanStart = spannableStringBuilder.getSpanStart(s);
					int spanEnd = spannableStringBuilder.getSpanEnd(s);
					int flags = spannableStringBuilder.getSpanFlags(s);
					char[] subset = new char[spanEnd - spanStart];
					spannableStringBuilder.getChars(spanStart, spanEnd, subset, 0);
					spannableStringBuilder.setSpan(new TermsLinkSpan(this, s), spanStart, spanEnd, flags);
					spannableStringBuilder.setSpan(new ForegroundColorSpan(getColor(R.color.color_link)), spanStart, spanEnd, flags);
					spannableStringBuilder.removeSpan(s);
				}
				tvDescription.setText(spannableStringBuilder);
				tvDescription.setMovementMethod(LinkMovementMethod.getInstance());

				cell.findViewById(R.id.ll_link).setClickable(true);
				cell.findViewById(R.id.ll_link).setOnClickListener(new ActionClickListener(TermsOfUseActivity.this, 2, tvDescription));
				llBarIsMiddle.addView(cell);
			}
			// Cleared whether or not an entry was built, so the text of an incomplete entry does
			// not carry into the next one.
			pendingText = "";
			textBuffer.clear();

		} else if ("link".equals(nodeName)) {
			secondaryTag = "";
		}
	}

	/**
	 * onCreate
	 */
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_terms_of_use);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
			applyEdgeToEdge(findViewById(R.id.mainLayout), getWindow());
		}

		MyDocomoApplication myDocomoApplication = (MyDocomoApplication) getApplication();
		String version = myDocomoApplication.dataVersion;
		String termsText = myDocomoApplication.termsXml;
		if (termsText == null) {
			termsText = "";
		}

		if (getIntent() != null) {
			// Defaults to mode 0 when the extra is absent.
			mode = getIntent().getIntExtra("mode", 0);
		} else {
			mode = 0;
		}
		
		AppPreferences ps = myDocomoApplication.getSettings();
		// da_first_term is read with a default of false and written back as false after logging,
		// so the two first-agreement events are logged once per time the flag is true. commit
		// writes synchronously before onCreate continues.
		boolean isFirstLaunch = ps.prefs.getBoolean("da_first_term", false);
		if ((mode == 0 || mode == 3) && isFirstLaunch) {
			AnalyticsTracker.INSTANCE.logEvent(
					"application",
					"fa_label",
					"first_agreement"
					);
			AnalyticsTracker.INSTANCE.logEvent(
					"application",
					"fa_action",
					"first_agree"
					);
			ps.firstTermDone = false;
			SharedPreferences.Editor editor = ps.prefs.edit();
			editor.putBoolean("da_first_term", ps.firstTermDone);
			editor.commit();
			screenName = "agreement";
		} else if (mode == 2 || mode == 4) {
			screenName = "terms";
		} else {
			this.screenName = null;
		}

		// The terms are loaded from assets only when either the version or the text is missing.
		// The application fields are read again afterwards because loadTermsXml stores its results
		// there.
		if (AppUtils.isNullOrEmpty(version) || AppUtils.isNullOrEmpty(termsText)) {
			loadTermsXml(getApplicationContext(), myDocomoApplication);
		}

		myDocomoApplication = (MyDocomoApplication) getApplication();
		String termVersion = myDocomoApplication.dataVersion;
		String loadedTerms = myDocomoApplication.termsXml;
		if (!AppUtils.isNullOrEmpty(termVersion)
				&& !AppUtils.isNullOrEmpty(loadedTerms == null ? "" : loadedTerms)) {
			termsContainer = findViewById(R.id.scrollLayout);

			try {
				String termsXml = myDocomoApplication.termsXml;
				// Tabs are removed so that tab indentation does not reach the TEXT events copied
				// into the views.
				String strippedXml = termsXml.replace("\t", "");
				
				XmlPullParser parser = Xml.newPullParser();
	            parser.setInput(new StringReader(strippedXml));

	            int event = parser.getEventType();
	            while (event != XmlPullParser.END_DOCUMENT) {
	                // getName is null for TEXT events, so nodeName is used only for start and end
	                // tags.
	                String nodeName = parser.getName();

	                if (XmlPullParser.START_TAG == event) {
	                	startElement(nodeName);

	                } else if (XmlPullParser.TEXT == event) {
	                	String textValue = parser.getText();

	                	// Text in the version section is not used here.
	                	if ("version".equals(currentSection)) {
	                		switch (currentBlock) {
	                		default:
	                			break;
	                		}
	                	} else if ("main_term".equals(currentSection)) {
	                		switch (currentBlock) {
	                		case "text":
	                			pendingText = textValue;
	                			break;
	                		default:
	                			break;
	                		}
	                	} else if ("sub_term".equals(currentSection)) {
	                		switch (currentBlock) {
							case "body_top":
							case "body_bottom":
							case "bar_list":
	                			// Inside a block the innermost open tag decides where text goes,
	                			// checked in the order title, text, link text, link url. Body text
	                			// is appended rather than assigned because one element can arrive
	                			// in several TEXT events.
	                			if ("title".equals(secondaryTag)) {
	                				pendingText = textValue;
	                			} else if ("text".equals(secondaryTag)) {
	                				textBuffer.append(textValue);
	                			} else if ("text".equals(urlTag)) {
	                				pendingUrlText = textValue;
	                			} else if ("url".equals(urlTag)) {
	                				AppCompatTextView tvUrl = currentSubTermLayout.findViewById(R.id.tv_h5_h);
	                				// A url with an empty label, or an empty url, hides the link
	                				// view instead of showing it.
	                				boolean isVisible = !AppUtils.isNullOrEmpty(pendingUrlText)
	                						&& !AppUtils.isNullOrEmpty(textValue);
	                				if (isVisible) {
	                					tvUrl.setText(pendingUrlText);
	                					tvUrl.setVisibility(View.VISIBLE);
	                					tvUrl.setOnClickListener(new ActionClickListener(TermsOfUseActivity.this, 1, textValue));
	                				} else {
	                					tvUrl.setVisibility(View.GONE);
	                				}
	                			}
	                			break;
	                		case "title":
	                			if (0 == subTermCount) {
	                				LinearLayout.LayoutParams subTermParams = (LinearLayout.LayoutParams) currentSubTermLayout.getLayoutParams();
	                				subTermParams.topMargin = getResources().getDimensionPixelSize(R.dimen.dimension_40dp);
	                				currentSubTermLayout.setLayoutParams(subTermParams);
	                			}
	                			((TextView)currentSubTermLayout.findViewById(R.id.tv_title_y)).setText(textValue);
	                			break;
	                		default:
	                			break;
	                		}
	                	}
	                } else if (XmlPullParser.END_TAG == event) {
	                    onEndElement(nodeName, currentSubTermLayout);
	                }
	                // next throws on malformed XML. The catch then ends parsing at that point, so
	                // views already added stay and the rest are not built.
	                event = parser.next();
	            }
			} catch (XmlPullParserException | IOException e) {
			}
		}

		View linearLayout = findViewById(R.id.ll_bottom);
		Button buttonConsent =  findViewById(R.id.btn_consent);

		// The consent bar appears in every mode except 2 and 4, but the button works only when
		// dataVersion is known; without it, the button is disabled and dimmed.
		if (mode != 2 && mode != 4) {
			MyDocomoApplication myApplication = (MyDocomoApplication) getApplicationContext().getApplicationContext() ;
			linearLayout.setVisibility(View.VISIBLE);
			buttonConsent.setVisibility(View.VISIBLE);
			if (!AppUtils.isNullOrEmpty(myApplication.dataVersion)) {
				buttonConsent.setOnClickListener(agreeListener);
				buttonConsent.setEnabled(true);
			} else {
				buttonConsent.setOnClickListener(null);
				buttonConsent.setEnabled(false);
				buttonConsent.setAlpha(0.5f);
			}
		} else {
			linearLayout.setVisibility(View.GONE);
			buttonConsent.setVisibility(View.GONE);
			buttonConsent.setOnClickListener(null);
		}

		Toolbar toolbar = findViewById(R.id.tb_global);
		setSupportActionBar(toolbar);
		if (getSupportActionBar() != null) {
			toolbar.findViewById(R.id.iv_logo).setVisibility(View.VISIBLE);
			TextView textView = this.findViewById(R.id.tv_head);
			textView.setText(R.string.title_of_use);
			textView.setVisibility(View.VISIBLE);
			ImageButton btnReturn =  this.findViewById(R.id.btn_return);

			// In mode 1 the toolbar return button is hidden, which leaves the back key as the only
			// way out.
			if (mode == 1) {
				btnReturn.setVisibility(View.GONE);
				btnReturn.setOnClickListener(null);
			} else {
				btnReturn.setVisibility(View.VISIBLE);
				btnReturn.setOnClickListener(backListener);
			}
		}

		ScreenJsonLoader loader = new ScreenJsonLoader();
		loader.loadScreenFile(this, "screenconstruction.termsofservice");
		AppCompatTextView termsTextView = findViewById(R.id.terms_prohibited_item);

		// メイン規約が表示されていない場合は非表示にする
		if (!mainTermShown) {
			findViewById(R.id.tv_title_y1).setVisibility(View.GONE);
		}
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		// The home item closes the screen without the mode-specific steps that the back key
		// performs.
		if (itemId == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public final boolean dispatchKeyEvent(KeyEvent event) {
		// Back is handled on key down and consumed by returning true, so super never sees it.
		// Every mode finishes the screen after its extra step: mode 3 reports cancellation to the
		// caller, modes 5 and 2 first start another screen, and mode 4 sets the exit-toast flag on
		// AppMenuActivity.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				Intent intent;
				switch (mode) {
				case 3:
					setResult(RESULT_CANCELED);
					break;
				case 5:
					intent = new Intent(TermsOfUseActivity.this, ServiceDescriptionActivity.class);
					startActivity(intent);
					break;
				case 2:
					intent = new Intent(TermsOfUseActivity.this, AboutApplicationActivity.class);
					startActivity(intent);
					break;
				case 4:
					AppMenuActivity.exitToastPending = true;
					break;
				default:
					break;
				}
				finish();
				return true;
			}
		}
		return super.dispatchKeyEvent(event);
	}
}
