/*
 * One broadcast receiver class serves several unrelated listeners, and the mode chosen at
 * construction picks the branch in onReceive and the type the target must have. Mode 0 routes
 * measurement trigger and batch notifications onto the measurement scheduler. Modes 1 and 2 track
 * Bluetooth ACL and USB events for a device connection, and mode 3 waits for network connectivity
 * to start an instance-id background sync. Mode 4 reapplies day/night theming, mode 5 collects
 * Bluetooth Low Energy scan results into a device list, and any other mode forwards power and
 * ringer changes to the transmission screen.
 */
package app.events;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Parcelable;
import android.util.Log;

import app.bluetooth.DeviceConnection;
import app.bluetooth.PortOpenTask;
import app.alvania.ui.ResultAdapter;
import model.ConnectionState;
import model.DeviceType;
import device.DeviceEntry;
import device.DeviceItem;
import app.transmit.DncTransmissionTask;
import app.transmit.TransmitPayload;

import com.google.android.gms.internal.measurement.FlagRegistry;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdStore;
import com.dalnovio.nctrans.DeviceSelectActivity;
import com.dalnovio.nctrans.DncTransmissionActivity;

import java.util.ArrayList;
import java.util.Set;
import java.util.Timer;

public final class EventReceiver extends BroadcastReceiver {
   // Selects which kind of broadcast this receiver handles.
   public final int mode;
   /**
    * Object the active branch acts on; its required type depends on mode, and mode 3 clears it to
    * null once its sync is scheduled.
    */
   public Object target;

   /**
    * Uses mode 3 with a null target, so target must be set to a BackgroundSync before register,
    * which reads its context; until then broadcasts are ignored.
    */
   public EventReceiver() {
      this.mode = 3;
   }

   public void register() {
      InstanceIdStore store = FirebaseInstanceId.store;
      // Debug output is written only when the tag is loggable at level 3, the debug level.
      if(Log.isLoggable("FirebaseInstanceId", 3) || Build.VERSION.SDK_INT == 23 && Log.isLoggable("FirebaseInstanceId", 3)) {
         Log.d("FirebaseInstanceId", "Connectivity change received registered");
      }

      // Registering through the target's context makes the mode-3 branch receive each connectivity
      // change until it unregisters itself.
      IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
      ((BackgroundSync)this.target).getContext().registerReceiver(this, filter);
   }

   @Override
   public final void onReceive(Context context, Intent intent) {
      switch(this.mode) {
      case 0: {
         MeasurementContext measurement = (MeasurementContext)this.target;
         if(intent == null) {
            Logger logger = measurement.logger;
            MeasurementContext.ensureInitialized(logger);
            logger.warn.log("App receiver called with null intent");
         } else {
            String action = intent.getAction();
            if(action == null) {
               Logger logger = measurement.logger;
               MeasurementContext.ensureInitialized(logger);
               logger.warn.log("App receiver called with null action");
            } else {
               int actionIndex = -1;
               // Switching on the hash and then confirming with equals maps the two known actions
               // to 0 and 1; any other action, including a hash collision, leaves -1.
               switch(action.hashCode()) {
               case -1928239649:
                  if(action.equals("com.google.android.gms.measurement.TRIGGERS_AVAILABLE")) {
                     actionIndex = 0;
                  }
                  break;
               case 1279883384:
                  if(action.equals("com.google.android.gms.measurement.BATCHES_AVAILABLE")) {
                     actionIndex = 1;
                  }
               default:
               }

               // Index 1 (batches) posts task 5 with this receiver on the scheduler; -1 only logs
               // a warning.
               if(actionIndex != 0) {
                  if(actionIndex != 1) {
                     Logger logger = measurement.logger;
                     MeasurementContext.ensureInitialized(logger);
                     logger.warn.log("App receiver called with unknown action");
                  } else {
                     Logger logger = measurement.logger;
                     MeasurementContext.ensureInitialized(logger);
                     logger.verbose.log("[sgtm] App Receiver notified batches are available");
                     Scheduler scheduler = measurement.scheduler;
                     MeasurementContext.ensureInitialized(scheduler);
                     scheduler.post(new MeasurementTask(5, this));
                  }
               } else {
                  // Trigger notifications are acted on only while the trigger flag is enabled;
                  // otherwise the broadcast is dropped without a log line.
                  FlagRegistry.prepare();
                  if(measurement.config.isEnabled(null, Flags.TRIGGER_NOTIFICATIONS)) {
                     Logger logger = measurement.logger;
                     MeasurementContext.ensureInitialized(logger);
                     logger.verbose.log("App receiver notified triggers are available");
                     Scheduler scheduler = measurement.scheduler;
                     MeasurementContext.ensureInitialized(scheduler);
                     scheduler.post(new MeasurementTask(6, measurement));
                  }
               }
            }
         }

         return;
      }
      case 1: {
         checks.NullChecks.checkNotNullParameter("p0", context);
         checks.NullChecks.checkNotNullParameter("intent", intent);
         String action = intent.getAction();
         if(action != null) {
            int hash = action.hashCode();
            DeviceConnection connection = (DeviceConnection)this.target;
            // Only the two ACL actions matter: a disconnect request just marks the connection as
            // disconnecting, while an actual disconnect closes it.
            if(hash != -1492944353) {
               if(hash == 1821585647 && action.equals("android.bluetooth.device.action.ACL_DISCONNECTED")) {
                  connection.close();
               }
            } else if(action.equals("android.bluetooth.device.action.ACL_DISCONNECT_REQUESTED")) {
               connection.setState(ConnectionState.Disconnecting);
            }
         }

         return;
      }
      case 2: {
         checks.NullChecks.checkNotNullParameter("p0", context);
         checks.NullChecks.checkNotNullParameter("intent", intent);
         DeviceConnection connection = (DeviceConnection)this.target;
         // Permission replies arrive under the app's own package name plus .USB_PERMISSION, so the
         // expected action is rebuilt for each broadcast.
         String permissionAction = connection.context.getPackageName() + ".USB_PERMISSION";
         String action = intent.getAction();
         if(checks.NullChecks.areEqual(action, permissionAction)) {
            // From API 33 the typed getParcelableExtra overload is used; older releases fall back
            // to the untyped one.
            UsbDevice device = (UsbDevice)(Build.VERSION.SDK_INT >= 33 ? intent.getParcelableExtra("device", UsbDevice.class)
                  : intent.getParcelableExtra("device"));
            // The connection is retried only if permission was granted and the device extra is
            // present; a denial does nothing.
            if(intent.getBooleanExtra("permission", false) && device != null) {
               connection.connect(true);
            }
         } else if(checks.NullChecks.areEqual(action, "android.hardware.usb.action.USB_DEVICE_DETACHED")) {
            connection.close();
         } else if(checks.NullChecks.areEqual(action, "android.hardware.usb.action.USB_DEVICE_ATTACHED")) {
            // A re-attached adapter gets its port reopened 800 ms later on a new named Timer
            // thread rather than at once.
            new Timer("reconnect_usb_to_rs232").schedule(new PortOpenTask(connection, 0), 800L);
         }

         return;
      }
      case 3: {
         BackgroundSync sync = (BackgroundSync)this.target;
         // A null target means the sync was already scheduled and the receiver has detached, so
         // late broadcasts are ignored.
         if(sync != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager)sync.getContext().getSystemService("connectivity");
            NetworkInfo activeNetworkInfo;
            // A missing connectivity service is treated the same as having no active network.
            if(connectivityManager != null) {
               activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            } else {
               activeNetworkInfo = null;
            }

            // Nothing happens until an active network reports connected; then the sync is
            // scheduled with zero delay.
            if(activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
               if(Log.isLoggable("FirebaseInstanceId", 3) || Build.VERSION.SDK_INT == 23 && Log.isLoggable("FirebaseInstanceId", 3)) {
                  Log.d("FirebaseInstanceId", "Connectivity changed. Starting background sync.");
               }

               BackgroundSync current = (BackgroundSync)this.target;
               ((FirebaseInstanceId)current.instanceId).getClass();
               FirebaseInstanceId.scheduleSync(current, 0L);
               ((BackgroundSync)this.target).getContext().unregisterReceiver(this);
               this.target = null;
            }
         }

         return;
      }
      // Mode 4 reapplies the delegate's day/night setting on each broadcast it receives, whatever
      // the action.
      case 4:
         ((androidx.appcompat.app.AppCompatDelegate)this.target).applyDayNight();
         return;
      case 5: {
         checks.NullChecks.checkNotNullParameter("context", context);
         checks.NullChecks.checkNotNullParameter("intent", intent);
         boolean active = DeviceSelectActivity.active;
         DeviceSelectActivity activity = (DeviceSelectActivity)this.target;
         // Scan results are accepted only while the activity reports scanning and the action is a
         // device-found broadcast.
         if(activity.isScanning() && "android.bluetooth.device.action.FOUND".equals(intent.getAction())) {
            BluetoothDevice device = (BluetoothDevice)intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
            // Type 2 is BluetoothDevice.DEVICE_TYPE_LE, so classic and dual-mode devices are
            // skipped, as are devices without a name.
            if(device != null && device.getType() == 2 && device.getName() != null) {
               String address = device.getAddress();
               checks.NullChecks.checkNotNullExpressionValue("getAddress(...)", address);
               String name = device.getName();
               checks.NullChecks.checkNotNullExpressionValue("getName(...)", name);
               // Before the list adapter exists, found devices are dropped rather than queued.
               if(activity.viewAdapter != null) {
                  Set knownAddresses = activity.knownAddresses;
                  // Addresses already seen are skipped, so a device found repeatedly is listed
                  // once.
                  if(!knownAddresses.contains(address)) {
                     // Each new device gets the next counter value as its id, which keys its
                     // payload and is carried by its list entry.
                     int deviceId = activity.deviceCounter + 1;
                     activity.deviceCounter = deviceId;
                     Integer key = deviceId;
                     activity.payloads.put(key, new TransmitPayload(DeviceType.BluetoothLowEnergy, address, name));
                     knownAddresses.add(address);
                     ResultAdapter adapter = activity.viewAdapter;
                     if(adapter == null) {
                        checks.NullChecks.throwUninitializedPropertyAccessException("viewAdapter");
                        throw null;
                     }

                     DeviceEntry entry = new DeviceEntry(name, name + " (" + address + ")", deviceId);
                     ArrayList items = adapter.items;
                     // The entry goes before the last view-type-240 item after the selected one, else at the end.
                     int insertIndex = -1;
                     int selectedIndex = -1;
                     int index = 0;
                     // For example, with type-240 items at indices 0, 3 and 6 and selectedSection
                     // 0, insertIndex ends at 6; with selectedSection 6, or one that is not such
                     // an index, it stays -1 and the entry is appended.
                     for(Object item : items) {
                        int next = index + 1;
                        // Guards the running index against int overflow on very long lists.
                        if(index < 0) {
                           kotlin.collections.CollectionsKt.throwIndexOverflow();
                           throw null;
                        }

                        if(((DeviceItem)item).getType() == 240) {
                           if(selectedIndex >= 0) {
                              insertIndex = index;
                           }

                           if(index == activity.selectedSection) {
                              selectedIndex = index;
                           }
                        }

                        index = next;
                     }

                     if(insertIndex < 0) {
                        insertIndex = items.size();
                     }

                     // Inserting and then notifying at the same index keeps the adapter's views in
                     // step with its backing list.
                     items.add(insertIndex, entry);
                     adapter.notifyItemInserted(insertIndex);
                  }
               }
            }
         }

         return;
      }
      default: {
         checks.NullChecks.checkNotNullParameter("p0", context);
         String action = null;
         if(intent != null) {
            action = intent.getAction();
         }

         // A null intent or null action is ignored.
         if(action != null) {
            DncTransmissionActivity activity = (DncTransmissionActivity)this.target;
            // The five power and battery actions break out to post task 5 on the UI thread, the
            // ringer-mode change posts task 7 instead, and any other action returns.
            switch(action.hashCode()) {
            case -1886648615:
               if(!action.equals("android.intent.action.ACTION_POWER_DISCONNECTED")) {
                  return;
               }
               break;
            case -1538406691:
               if(!action.equals("android.intent.action.BATTERY_CHANGED")) {
                  return;
               }
               break;
            case -54942926:
               if(!action.equals("android.os.action.DISCHARGING")) {
                  return;
               }
               break;
            case 948344062:
               if(!action.equals("android.os.action.CHARGING")) {
                  return;
               }
               break;
            case 1019184907:
               if(!action.equals("android.intent.action.ACTION_POWER_CONNECTED")) {
                  return;
               }
               break;
            case 2070024785: {
               if(!action.equals("android.media.RINGER_MODE_CHANGED")) {
                  return;
               }

               int logLevel = DncTransmissionActivity.logLevel;
               activity.runOnUiThread(new DncTransmissionTask(activity, 7));
               return;
            }
            default:
               return;
            }

            int logLevel = DncTransmissionActivity.logLevel;
            activity.runOnUiThread(new DncTransmissionTask(activity, 5));
         }

         return;
      }
      }
   }

   /**
    * The caller must pass a target whose type matches the branch that mode selects.
    */
   public EventReceiver(int mode, Object target) {
      this.mode = mode;
      this.target = target;
   }

   /**
    * Binds the receiver to a measurement context for trigger and batch broadcasts.
    */
   public EventReceiver(MeasurementContext measurement) {
      this.mode = 0;
      this.target = measurement;
   }
}
