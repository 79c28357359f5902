/*
 * Runnable that holds four untyped values and a task type, and in run casts them back according to
 * that type to do one of several jobs. These jobs are loading a default asset from disk,
 * downloading a resource over the network, queueing measurement work on a session, bundling an
 * event for a receiver, closing a cascading menu and opening a submenu, or running a database
 * block under a coroutine context. Each constructor fixes which field holds which value, so run's
 * casts hold only when a task is built through the matching constructor. Type 3 enqueues a new
 * type 4 task on the same session.
 */
package app.interp;

import android.Manifest;
import android.content.pm.PackageManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.RemoteException;
import android.view.MenuItem;


import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.atomic.AtomicReference;

import app.push.result.AppContext;
import androidx.room.RoomDatabase;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CancellableContinuation;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import analytics3.SharedHelper;
import app.holder.ErrorMessageMap;
import jp.co.ixvano.dappmodule.library.data.source.local.database.DAppModuleDatabase;
import libinternal.measurement.AppMeasurement2;
import measurementcore.RuntimeComponent;
import androidx.appcompat.view.menu.MenuBuilder;
import libinternal.appcompat.CascadingMenuInfo;
import libinternal.appcompat.CascadingMenuPopup;
import libinternal.room.DatabaseBlock;
import libinternal.gmsanalytics.DownloadException;
import libinternal.gmsanalytics.NetworkClient;
import app.fetch.ResourceFetcher;
import libinternal.gmsanalytics.ResourceRequest;
import app.core.DataCollectionToken;

public final class WorkTask implements Runnable {
	public final Object source;
	public final Object tag;
	public final Object arg;
	public final Object callback;
	/**
	 * Selects the branch of run: the values 0 to 6 each have their own case, and any other value,
	 * including the 7 set by the coroutine constructor, takes the default branch.
	 */
	public final int taskType;

	/**
	 * Builds a type 4 task: source holds the MeasurementSession, arg the MeasurementEvent, tag the
	 * String and callback the receiver, which matches the reads in case 4.
	 */
	public WorkTask(libinternal.measurement.MeasurementSession callback, libinternal.measurement.MeasurementEvent tag, String arg, com.google.android.gms.internal.measurement.zzcf source) {
		this.taskType = 4;
		this.source = callback;
		this.arg = tag;
		this.tag = arg;
		this.callback = source;
	}

	/**
	 * Builds a type 7 task for the default branch: tag is the coroutine context, arg the
	 * continuation to cancel on failure, callback the database and source the block function.
	 */
	public WorkTask(CoroutineContext tag, CancellableContinuation arg, DAppModuleDatabase callback, Function2 source) {
		this.taskType = 7;
		this.tag = tag;
		this.arg = arg;
		this.callback = callback;
		this.source = source;
	}

	/**
	 * Builds a type 3 task: source holds the DynamiteService, arg the receiver, callback the
	 * MeasurementEvent and tag the String.
	 */
	public WorkTask(libinternal.measurement.DynamiteService callback, com.google.android.gms.internal.measurement.zzcf tag, libinternal.measurement.MeasurementEvent source, String arg) {
		this.taskType = 3;
		this.source = callback;
		this.arg = tag;
		this.callback = source;
		this.tag = arg;
	}

	/**
	 * Generic constructor for any type, with its parameters stored one field along: the first goes
	 * to source, the second to tag, the third to arg and the fourth to callback.
	 */
	public WorkTask(Object callback, Object source, Object tag, Object arg,int taskType) {
		this.taskType = taskType;
		this.source = callback;
		this.tag = source;
		this.arg = tag;
		this.callback = arg;
	}

	/**
	 * Unlike the Object overload, this one stores the second value in callback and the two strings
	 * in tag and arg, which is the layout that cases 2 and 5 read.
	 */
	public WorkTask(Object callback, Object source, String tag, String arg,int taskType) {
		this.taskType = taskType;
		this.source = callback;
		this.callback = source;
		this.tag = tag;
		this.arg = arg;
	}

	/**
	 * Builds a type 1 network load: tag holds the context, which must be non-null, arg the
	 * request, callback the load callback, and source a new SharedHelper used to build the URL.
	 */
	public WorkTask(Context callback, ResourceRequest source, LoadCallback taskType) {
		this.taskType = 1;
		SharedHelper arg = new SharedHelper();
		com.google.android.gms.common.internal.Preconditions.checkNotNull(callback);
		tag = callback;
		this.callback = taskType;
		this.arg = source;
		this.source = arg;
	}

	@Override
	public final void run() {
		switch(this.taskType) {
		case 0:
			// Type 0 reads source as the fetcher, arg as the asset file name and callback as the
			// load callback; tag is used only in the not-found warning.
			ResourceFetcher callback0 = (ResourceFetcher)this.source;
			callback0.getClass();
			AnalyticsUtils.logDebug("Starting to load a default asset file from Disk.");
			String tag0 = (String)this.arg;
			LoadCallback source0 = (LoadCallback)this.callback;
			// A null file name fails with codes 0 and 2 without opening any asset.
			if (tag0 == null) {
				AnalyticsUtils.logDebug("Default asset file is not specified. Not proceeding with the loading");
				source0.onLoadFailed(0, 2);
			} else {
				try {
					InputStream arg0 = callback0.appContext.context.getAssets().open(tag0);
					if (arg0 != null) {
						// The whole stream is read by ResourceFetcher.readAll and the bytes are
						// passed to onLoaded.
						source0.onLoaded(ResourceFetcher.readAll(arg0));
					} else {
						source0.onLoadFailed(0, 2);
					}
				} catch (IOException tag1) {
					// Any IOException, including a missing asset, ends in the same 0, 2 failure as
					// a missing name.
					AnalyticsUtils.warning("Default asset file not found. " + (String)this.tag + ". Filename: " + tag0);
					source0.onLoadFailed(0, 2);
				}
			}
			break;
		case 1:
			// Type 1 checks permissions and connectivity before downloading, and every outcome is
			// reported through the same LoadCallback.
			Context context = (Context)this.tag;
			// permission is 1 only when INTERNET is granted.
			int permission = context.getPackageManager().checkPermission(Manifest.permission.INTERNET, context.getPackageName()) == PackageManager.PERMISSION_GRANTED ? 1 : 0;
			LoadCallback loadCallback = (LoadCallback)this.callback;
			// Without INTERNET only a warning is logged here; control then reaches the shared
			// onLoadFailed(0, 0) after the if chain.
			if (permission == 0) {
				AnalyticsUtils.warning("Missing android.permission.INTERNET. Please add the following declaration to your AndroidManifest.xml: <uses-permission android:name=\"android.permission.INTERNET\" />");
			} else if (context.getPackageManager().checkPermission(Manifest.permission.ACCESS_NETWORK_STATE, context.getPackageName()) != PackageManager.PERMISSION_GRANTED) {
				AnalyticsUtils.warning("Missing android.permission.ACCESS_NETWORK_STATE. Please add the following declaration to your AndroidManifest.xml: <uses-permission android:name=\"android.permission.ACCESS_NETWORK_STATE\" />");
				// A missing ACCESS_NETWORK_STATE reports 0, 0 and leaves the switch at once,
				// because the active network cannot be queried without that permission.
				loadCallback.onLoadFailed(0, 0);
				break;
			} else {
				NetworkInfo networkInfo = ((ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
				// Only a connected active network starts the download; no network, or a
				// disconnected one, falls through to the offline log and the 0, 0 failure.
				if (networkInfo != null && networkInfo.isConnected()) {
					AnalyticsUtils.logDebug("Starting to load resource from Network.");
					NetworkClient downloader = new NetworkClient();
					downloader.connection = null;

					try {
						SharedHelper urlHelper = (SharedHelper)this.source;
						// The URL is built from the request's token by the static
						// SharedHelper.buildGtmUrl; the helper instance only goes through
						// getClass, which throws if it is null.
						DataCollectionToken token = ((ResourceRequest)this.arg).token;
						urlHelper.getClass();
						String url = SharedHelper.buildGtmUrl(token);
						AnalyticsUtils.logDebug("Loading resource from " + url);
						InputStream stream = null;

						try {
							// Opening failures map to distinct first codes, each with 0 as the
							// second: file not found gives 2, DownloadException gives 3 and any
							// other IOException gives 1.
							stream = downloader.openStream(url);
						} catch (FileNotFoundException notFound) {
							AnalyticsUtils.warning("NetworkLoader: No data was retrieved from the given url: " + url);
							loadCallback.onLoadFailed(2, 0);
							// A break inside the outer try still runs the finally, so close runs on
							// every exit.
							break;
						} catch (DownloadException downloadError) {
							AnalyticsUtils.warning("NetworkLoader: Error when loading resource for url: " + url);
							loadCallback.onLoadFailed(3, 0);
							break;
						} catch (IOException loadError) {
							AnalyticsUtils.logError(loadError, "NetworkLoader: Error when loading resource from url: " + url + " " + loadError.getMessage());
							loadCallback.onLoadFailed(1, 0);
							break;
						}

						try {
							// The body is copied in 1024-byte chunks, and a read of -1 marks the
							// end, when the full array goes to onLoaded; for example, a 2500-byte
							// body takes reads of 1024, 1024 and 452 bytes.
							ByteArrayOutputStream output = new ByteArrayOutputStream();
							byte[] buffer = new byte[1024];

							while(true) {
								int read = stream.read(buffer, 0, 1024);
								if (read == -1) {
									loadCallback.onLoaded(output.toByteArray());
									break;
								}

								output.write(buffer, 0, read);
							}
						} catch (IOException parseError) {
							AnalyticsUtils.logError(parseError, "NetworkLoader: Error when parsing downloaded resources from url: " + url + " " + parseError.getMessage());
							// A failure while reading reports 2, 0, the same codes as a URL with
							// no data.
							loadCallback.onLoadFailed(2, 0);
						}
						// Leaves the switch after any download attempt, so the offline log and the
						// shared failure below are skipped.
						break;
					} finally {
						downloader.close();
					}
				}

				AnalyticsUtils.info("No network connectivity - Offline");
			}

			// Shared failure for a missing INTERNET permission and for no connectivity.
			loadCallback.onLoadFailed(0, 0);
			break;
		case 2:
			// Type 2 must run on the session's worker thread after initialization; it builds app
			// info and enqueues a SessionTask of kind 2 carrying the AtomicReference and the two
			// strings.
			libinternal.measurement.MeasurementSession source1 = ((AppMeasurement2)((RuntimeComponent)this.source).runtime).session();
			source1.assertOnWorkerThread();
			source1.assertInitialized();
			libinternal.measurement.AppInfoRequest arg1 = source1.buildAppInfo(false);
			String tag1 = (String)this.tag;
			String callback1 = (String)this.arg;
			AtomicReference tag2 = (AtomicReference)this.callback;
			source1.enqueue(new libinternal.measurement.SessionTask(source1, tag2, tag1, callback1, arg1, 2));
			break;
		case 3:
			// Type 3 first asks whether Play services is usable: if not, the receiver gets an
			// empty bundle at once; otherwise a type 4 task is enqueued on the same session to do
			// the bundling.
			libinternal.measurement.MeasurementSession source2 = ((libinternal.measurement.DynamiteService)this.source).runtime.session();
			source2.assertOnWorkerThread();
			source2.assertInitialized();
			AppMeasurement2 appMeasurement = (AppMeasurement2)source2.owner;
			libinternal.measurement.BundleSender serviceRef = appMeasurement.bundleSender;
			AppMeasurement2.requireInitialized(serviceRef);
			int status = GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(((AppMeasurement2)serviceRef.owner).context, 12451000);
			com.google.android.gms.internal.measurement.zzcf receiver = (com.google.android.gms.internal.measurement.zzcf)this.arg;
			// isGooglePlayServicesAvailable returns 0 only on success, so any other status takes
			// the empty-bundle path.
			if (status != 0) {
				measurement.MeasurementLogger logger = appMeasurement.logger;
				AppMeasurement2.requireStarted(logger);
				logger.warning.log("Not bundling data. Service unavailable or out of date");
				libinternal.measurement.BundleSender sender = appMeasurement.bundleSender;
				AppMeasurement2.requireInitialized(sender);
				// An empty array is sent here rather than null, so the receiver is still answered.
				sender.sendBundle(receiver, new byte[0]);
				break;
			}

			libinternal.measurement.MeasurementEvent event = (libinternal.measurement.MeasurementEvent)this.callback;
			String source3 = (String)this.tag;
			source2.enqueue(new WorkTask(source2, event, source3, receiver));
			break;
		case 4:
			// Type 4 asks the session's EventSender to bundle the event with the string; callback3
			// stays null unless bundleEvent returns.
			com.google.android.gms.internal.measurement.zzcf tag3 = (com.google.android.gms.internal.measurement.zzcf)this.callback;
			libinternal.measurement.MeasurementSession arg2 = (libinternal.measurement.MeasurementSession)this.source;
			byte[] callback3 = null;

			try {
				libinternal.measurement.EventSender service = arg2.service;
				// With no service connected, the break still passes through the finally below, so
				// the receiver is sent a null bundle.
				if (service == null) {
					measurement.MeasurementLogger logger = ((AppMeasurement2)arg2.owner).logger;
					AppMeasurement2.requireStarted(logger);
					logger.error.log("Discarding data. Failed to send event to service to bundle");
					break;
				}

				callback3 = service.bundleEvent((libinternal.measurement.MeasurementEvent)this.arg, (String)this.tag);
				// onServiceCallDone is reached only after bundleEvent returns without throwing.
				arg2.onServiceCallDone();
			} catch (RemoteException remoteError) {
				measurement.MeasurementLogger logger = ((AppMeasurement2)arg2.owner).logger;
				AppMeasurement2.requireStarted(logger);
				logger.error.logWithArg("Failed to send event to the service to bundle", remoteError);
			} finally {
				// The receiver always gets an answer, empty when bundling failed
				libinternal.measurement.BundleSender sender = ((AppMeasurement2)arg2.owner).bundleSender;
				AppMeasurement2.requireInitialized(sender);
				sender.sendBundle(tag3, callback3);
			}
			break;
		case 5:
			// Type 5 mirrors type 2 but starts from a DynamiteService, queueing a SessionTask of
			// kind 3 with the two strings, the app info and the receiver.
			libinternal.measurement.DynamiteService source4 = (libinternal.measurement.DynamiteService)this.source;
			libinternal.measurement.MeasurementSession tag4 = source4.runtime.session();
			tag4.assertOnWorkerThread();
			tag4.assertInitialized();
			libinternal.measurement.AppInfoRequest callback4 = tag4.buildAppInfo(false);
			String arg3 = (String)this.tag;
			String source5 = (String)this.arg;
			com.google.android.gms.internal.measurement.zzcf tag5 = (com.google.android.gms.internal.measurement.zzcf)this.callback;
			tag4.enqueue(new libinternal.measurement.SessionTask(tag4, arg3, source5, callback4, tag5, 3));
			break;
		case 6:
			// Type 6 allows tag to be null; when it is present, its parent menu is closed before
			// the item is handled.
			CascadingMenuInfo source6 = (CascadingMenuInfo)this.tag;
			if (source6 != null) {
				ErrorMessageMap source7 = (ErrorMessageMap)this.source;
				((CascadingMenuPopup)source7.value).closingSuppressed = true;
				// closingSuppressed is set just before this close and cleared right after it, so
				// it is true only while the parent menu closes.
				source6.parentMenu.close(false);
				((CascadingMenuPopup)source7.value).closingSuppressed = false;
			}

			MenuItem source8 = (MenuItem)this.arg;
			// The item's action runs only when the item is enabled and has a submenu, and
			// performItemAction is called with a null presenter and flag 4.
			if (source8.isEnabled() && source8.hasSubMenu()) {
				MenuBuilder tag6 = (MenuBuilder)this.callback;
				tag6.performItemAction(source8, null, 4);
			}
			break;
		default:
			// Default branch, used by type 7: any Throwable from the block cancels the
			// continuation with that Throwable.
			CancellableContinuation failure = (CancellableContinuation)this.arg;

			try {
				// Removing the ContinuationInterceptor key drops any dispatcher from the context,
				// so runBlocking runs the block on the current thread in its own event loop and
				// blocks until it completes.
				CoroutineContext dispatchAsync = ((CoroutineContext)this.tag).minusKey(ContinuationInterceptor.Key);
				RoomDatabase handle = (RoomDatabase)this.callback;
				// source is read as the Function2 block, which matches the layout of the type 7
				// constructor.
				Function2 callback = (Function2)source;
				DAppModuleDatabase database = (DAppModuleDatabase)handle;
				CancellableContinuation handler = failure;
				Function2 dataHolder = callback;
				// DatabaseBlock receives the database, the continuation and the block function,
				// with null as its last argument.
				BuildersKt.runBlocking(dispatchAsync, new DatabaseBlock(database, handler, dataHolder, null));
			} catch (Throwable t) {
				failure.cancel(t);
			}
		}

	}
}
