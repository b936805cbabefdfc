/*
 * Listens for three broadcasts: install requests, install results and delete requests. Up to three
 * install requests go straight to DownloadScheduler, and further ones wait in a static queue that
 * DataStorageProvider reads through getPendingLangs. Each install result starts the next queued
 * request whose job was not stopped. Delete requests remove the language folder and broadcast a
 * status plus whether the path then found lies in the dev folder. On creation the service applies
 * customisation settings, cleans storage and starts RMUpdateReceiverService.
 */
package com.zensatro.resourcemanager;

import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.IBinder;

import com.zensatro.resourcemanager.download.DownloadScheduler;
import com.zensatro.resourcemanager.download.ResourceScanner;
import com.zensatro.resourcemanager.utils.FileUtils;
import com.zensatro.resourcemanager.ui.service.RMUpdateReceiverService;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * The ResourceManager service is meant to be started every time a process wants to use resource manager features. It will
 * register the broadcast receivers needed to listen for install/uninstall requests.
 *
 */
public class ResourceManagerService extends Service {
  /**
   * There are two InstallReceiver instances because each is registered with its own filter;
   * onDestroy unregisters every element, so this array and the registrations must stay matched.
   */
  private final BroadcastReceiver[] receivers = { new InstallReceiver(), new InstallReceiver(), new VerifyReceiver() };

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  @Override
  public void onCreate() {
    super.onCreate();

    // notify customisation to setup resources
    try {
      // The class is looked up by name and every failure is swallowed, so without it the service
      // runs with ResourceSettings unchanged.
      final Class<?> initClazz = Class.forName("com.zensatro.resourcemanager.InitResourceManagerService");
      final Method initMethod = initClazz.getDeclaredMethod("Initialize",Resources.class);
      initMethod.invoke(null,getResources());
    } catch (ClassNotFoundException e) {
    } catch (NoSuchMethodException e) {
    } catch (IllegalArgumentException e) {
    } catch (IllegalAccessException e) {
    } catch (InvocationTargetException e) {
    }

    // Each service creation starts with an empty queue of deferred install requests.
    ResourceManagerService.pendingIntents = new ArrayList<Intent>();

    IntentFilter filter = new IntentFilter(ResourceActions.ACTION_UPDATE_LANG);
    IntentFilter filter2 = new IntentFilter(ResourceActions.ACTION_UPDATE_LANG_RESULT);
    IntentFilter filter3 = new IntentFilter(ResourceActions.ACTION_DELETE_LANG);

    registerReceiver(receivers[0], filter);
    registerReceiver(receivers[1], filter2);
    registerReceiver(receivers[2], filter3);
    initStorage();
    // Keeps the language list up to date with finished downloads while no list is open
    startService(new Intent(this, RMUpdateReceiverService.class));
  }

  /**
   * Deletes incomplete downloads and temp files before any new install is scheduled.
   */
  private void initStorage() {
    // Clean up storage
    ResourceScanner.deleteIncompleteDownloads(this);
    ResourceScanner.deleteTempFiles();
  }

  @Override
  public void onDestroy() {
    for (BroadcastReceiver receiver : receivers) {
      unregisterReceiver(receiver);
    }
    super.onDestroy();
  }

  private void installFromIntent(Intent intent, Context ctx) {
    DownloadScheduler manager = new DownloadScheduler(ctx);
    // Reads the language, PendingIntent and three notification texts from the extras. Marking the
    // provider dirty makes its next query rescan engines and languages.
    manager.enqueue(intent.getExtras().getString(ResourceActions.EXTRA_LANG), (PendingIntent) intent.getExtras().getParcelable(ResourceActions.EXTRA_PENDING_INTENT), intent.getExtras().getString(
        ResourceActions.EXTRA_NOTIFICATION_TITLE), intent.getExtras().getString(ResourceActions.EXTRA_UPDATE_SUCCESS_TEXT), intent.getExtras().getString(ResourceActions.EXTRA_UPDATE_FAILED_TEXT));
    DataStorageProvider.markDirty();
  }

  // Manages a single list of pending intents on DM
  private static ArrayList<Intent> pendingIntents = new ArrayList<Intent>();
  /**
   * Counts install requests accepted and not yet counted down by a result; it is guarded by the
   * pendingIntents lock.
   */
  private static int installingCount;

  /**
   * Gets the list of pending installation languages.
   * 
   * @return The pending intents on the DownloaderManager
   */
  public static List<String> getPendingLangs() {
    ArrayList<String> result = new ArrayList<String>();
    // The copy is built under the lock, so callers iterate without holding it; duplicate languages
    // are kept.
    synchronized (pendingIntents) {
      for (Intent intent : pendingIntents) {
        result.add(intent.getExtras().getString(ResourceActions.EXTRA_LANG));
      }
    }
    return result;
  }

  /**
   * Removes a pending language for list of pending intents
   * 
   * @param langID
   *          The language name to remove
   */
  public static void removePending(String langID) {
    synchronized (pendingIntents) {
      for (Intent int2 : pendingIntents) {
        if (int2.getExtras().getString(ResourceActions.EXTRA_LANG).equals(langID)) {
          pendingIntents.remove(int2);
          // Stopping right after remove avoids a ConcurrentModificationException from the
          // for-each; only the first match is removed.
          break;
        }
      }
    }
  }

  // Inner class declaration
  private class InstallReceiver extends BroadcastReceiver {
    private final String tag = InstallReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context ctx, Intent intent) {
      // Both actions change pendingIntents and installingCount, so all handling runs under the
      // list lock.
      synchronized (pendingIntents) {
        if (intent.getAction().equals(ResourceActions.ACTION_UPDATE_LANG)) {
          ++installingCount;
          // For example, a fourth request while three are counted raises the count to 4 and is
          // queued instead of scheduled.
          if (installingCount > 3) {
            pendingIntents.add(intent);
          } else {
            installFromIntent(intent, ctx);
          }
        } else if (intent.getAction().equals(ResourceActions.ACTION_UPDATE_LANG_RESULT)) {
          if (pendingIntents.size() > 0) {
            Intent first = pendingIntents.remove(0);
            boolean cancel = DownloadScheduler.hasStoppedJob(first.getExtras().getString(ResourceActions.EXTRA_LANG));
            // Drops queued requests whose language job has stopped; if all remaining ones had
            // stopped, nothing starts.
            while (cancel && pendingIntents.size() > 0) {
              first = pendingIntents.remove(0);
              cancel = DownloadScheduler.hasStoppedJob(first.getExtras().getString(ResourceActions.EXTRA_LANG));
            }
            if (!cancel) {
              installFromIntent(first, ctx);
            }
          }
          // The count drops only for results whose language fails FileUtils.isValidType.
          if (!FileUtils.isValidType(intent.getExtras().getString(ResourceActions.EXTRA_LANG))){
            --installingCount;
          }
        }
      }
    }
  }

  private class VerifyReceiver extends BroadcastReceiver {

    private final String tag = VerifyReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context ctx, Intent intent) {
      if (intent.getAction().equals(ResourceActions.ACTION_DELETE_LANG)) {
        boolean preloaded = false;
        // Stays -1 unless an existing directory was deleted recursively, which sets 0.
        int status = -1;
        ResourceScanner scanner = new ResourceScanner(ctx);
        String lang = intent.getExtras().getString(ResourceActions.EXTRA_LANG);
        String path = scanner.getResourcePath(lang);
        if (path != null) {
          File f = new File(path);
          if (f.exists()) {
            if (f.isDirectory()) {
              if (FileUtils.deleteRecursive(f)) {
                status = 0;
              }
            }
          }
          // A fresh scanner resolves the path again after deletion.
          scanner = new ResourceScanner(ctx);
          path = scanner.getResourcePath(lang);
          if (path != null) {
            preloaded = ResourceScanner.isInDevFolder(path);
          }
        }
        // The provider is marked dirty even when nothing was deleted.
        DataStorageProvider.markDirty();
        Intent returnIntent = new Intent();
        returnIntent.setAction(ResourceActions.ACTION_DELETE_LANG_RESULT);
        returnIntent.putExtra(ResourceActions.EXTRA_DELETE_RESULT, status);
        returnIntent.putExtra(ResourceActions.EXTRA_LANG, lang);
        returnIntent.putExtra(ResourceActions.EXTRA_LANG_PRELOADED, preloaded);
        ctx.sendBroadcast(returnIntent);
      }
    }
  }
}
