package app.common;

import java.util.ArrayList;

import javax.swing.event.EventListenerList;

/**
 * Singleton which dispatches events to the registered listeners.
 */

public class EventDispatcher implements 
            app.common.events.LicenseHandler,
            app.common.events.HelpListener {

// Instance data
    private static EventDispatcher	instance = null;
    /**
     * Both lists are created on the first add; null means no listener was ever added.
     */
    private transient ArrayList		secondaryListeners;
    private transient ArrayList		primaryListeners;
    /**
     * Data and status listeners share this one list, told apart by their class key.
     */
    private EventListenerList 		listenerList = null;

   private EventDispatcher () {
        // empty
   }
  
   /** 
    * singleton interface
    * @return EventDispatcher instance
    */
    public static EventDispatcher getInstance () {
        // Created on the first call; the private constructor leaves this as the only way to get an
        // instance.
        if (instance==null) {
            instance = new EventDispatcher();
        }
        return instance; 
    }
    
// LicenseHandler Operations
    /**
     * Interfaces the LicenseHandler, 
     * 		implement this to make this object 
     * 		a broadcaster of license events 
     */
    public void onReleaseNotes 
            (app.common.events.LicenseEvent e) {
        // Each LicenseHandler callback is forwarded to the same callback on every primary listener.
        notifyReleaseNotes(e);
    }
    public void onHelp (app.common.events.LicenseEvent e) {
        notifyHelp(e);
    }
    public void onContinue (app.common.events.LicenseEvent e) {
        notifyContinue(e);
    }
    public void onSubmit (app.common.events.LicenseEvent e) {
        notifySubmit(e);
    }
    public void onNotice (app.common.events.LicenseEvent e) {
        notifyNotice(e);
    }
    public void onCancel (app.common.events.LicenseEvent e) {
        notifyCancel(e);
    }
	public void onDoneEvent (app.common.events.LicenseEvent e) {
		notifyDoneEvent(e);
	}
    public void onClose (app.common.events.LicenseEvent e) {
        notifyClose(e);
    }
   
// Secondary Event Operations
   /**
    * add a listener of help events.
    * @param listener object to be added
    */
    public synchronized void addSecondaryListener
	        (app.common.events.HelpListener listener) {
        if (secondaryListeners == null) {
            secondaryListeners = new ArrayList();
        }
        // Duplicates are kept, so a listener added twice is called twice; remove drops one
        // occurrence.
        secondaryListeners.add(listener);
    }

   /**
    * remove an event listener of broadcast events.
    * @param listener object to be removed
    */
    public synchronized void removeSecondaryListener 
	        (app.common.events.HelpListener listener) {
        if (secondaryListeners != null) {
            secondaryListeners.remove(listener);
        }
    }

   /**
    * post the event to all registered listeners.
    * clone list so additions/deletions do not survive in current set
    * @param e    help event
    */
    @SuppressWarnings("unchecked")
	private void broadcastEvent (app.common.events.HelpEvent e) {
        ArrayList		s_listeners;
        synchronized (this) {
            if (secondaryListeners == null) {
            	return;
            }
            // The copy is taken under the lock and callbacks run outside it, so a listener may add
            // or remove listeners during a call; the change applies from the next event.
            s_listeners = (ArrayList) secondaryListeners.clone();
        }
        for(int i = 0; i < s_listeners.size(); i++){
        	((app.common.events.HelpListener) s_listeners.get(i)).
                onHelp(e);
        }
    }

    public void onHelp (app.common.events.HelpEvent e) {
        // A help event received here is rebroadcast to every secondary listener.
        broadcastEvent(e);
    }

// Primary Event Operations
   /**
    * register a license handler.
    * @param l handler to be registered
    */
    public synchronized void addPrimaryListener 
	      (app.common.events.LicenseHandler l) {
        if (primaryListeners == null) {
            primaryListeners = new ArrayList();
        }
        // As with secondary listeners, duplicates are kept and each copy is notified.
        primaryListeners.add(l);
    }

   /**
    * remove a registed handler from notification list.
    * @param l handler to be removed
    */
    public synchronized void removePrimaryListener 
	      (app.common.events.LicenseHandler l) {
        if (primaryListeners != null) {
            primaryListeners.remove(l);
        }
    }

   /**
    * pass an event to all registered handlers.
    * clone list so additions/deletions do not survive in current set
    * @param e license event
    */
    @SuppressWarnings("unchecked")
	private void notifyReleaseNotes (app.common.events.LicenseEvent e) {
        ArrayList		p_listeners;
        synchronized (this) {
            if (primaryListeners == null) {
                return;
            }
            p_listeners = (ArrayList) primaryListeners.clone();
        }
        for(int i = 0; i < p_listeners.size(); i++){
            ((app.common.events.LicenseHandler) p_listeners.get(i)).
                onReleaseNotes(e);
        }
    }
    
   /**
    * pass an event to all registered handlers.
    * clone list so additions/deletions do not survive in current set
    * @param e license event
    */
    @SuppressWarnings("unchecked")
	private void notifyClose (app.common.events.LicenseEvent e) {
        ArrayList		p_listeners;
        synchronized (this) {
            if (primaryListeners == null) {
                return;
            }
            p_listeners = (ArrayList) primaryListeners.clone();
        }
        for(int i = 0; i < p_listeners.size(); i++){
        	((app.common.events.LicenseHandler) p_listeners.get(i)).
                onClose(e);
        }
    }

   /**
    * pass an event to all registered handlers.
    * clone list so additions/deletions do not survive in current set
    * @param e license event
    */
    @SuppressWarnings("unchecked")
	private void notifyHelp (app.common.events.LicenseEvent e) {
        ArrayList		p_listeners;
        synchronized (this) {
            if (primaryListeners == null) {
                return;
            }
            p_listeners = (ArrayList) primaryListeners.clone();
        }
        for(int i = 0; i < p_listeners.size(); i++){
        	((app.common.events.LicenseHandler) p_listeners.get(i)).
                onHelp(e);
        }
    }
  
   /**
    * pass an event to all registered handlers.
    * @param e license event
    */
    @SuppressWarnings("unchecked")
	private void notifyContinue (app.common.events.LicenseEvent e) {
        ArrayList		p_listeners;	
          synchronized (this) {
            if (primaryListeners == null) {
                return;
            }
            // Same snapshot rule as the other notify methods: iterate a copy outside the lock.
            p_listeners = (ArrayList) primaryListeners.clone();
        }
        for(int i = 0; i < p_listeners.size(); i++){
        	((app.common.events.LicenseHandler) p_listeners.get(i)).
                onContinue(e);
        }
    }

   /**
    * pass an event to all registered handlers.
    * clone list so additions/deletions do not survive in current set
    * @param e license event
    */
    @SuppressWarnings("unchecked")
	private void notifySubmit (app.common.events.LicenseEvent e) {
        ArrayList		p_listeners;
        synchronized (this) {
            if (primaryListeners == null) {
                return;
            }
            p_listeners = (ArrayList) primaryListeners.clone();
        }
        for(int i = 0; i < p_listeners.size(); i++){
        	((app.common.events.LicenseHandler) p_listeners.get(i)).
                onSubmit(e);
        }
    }
    
   /**
    * pass an event to all registered handlers.
    * clone list so additions/deletions do not survive in current set
    * @param e license event
    */
    @SuppressWarnings("unchecked")
	private void notifyNotice (app.common.events.LicenseEvent e) {
        ArrayList p_listeners;
        synchronized (this) {
            if (primaryListeners == null) {
                return;
            }
            p_listeners = (ArrayList) primaryListeners.clone();
        }
        for(int i = 0; i < p_listeners.size(); i++){
        	((app.common.events.LicenseHandler) p_listeners.get(i)).
                onNotice(e);
        }
    }

   /**
    * pass an event to all registered handlers.
    * clone list so additions/deletions do not survive in current set
    * @param e license event
    */
    @SuppressWarnings("unchecked")
	private void notifyCancel (app.common.events.LicenseEvent e) {
        ArrayList		p_listeners;
        synchronized (this) {
            if (primaryListeners == null) {
                return;
            }
            p_listeners = (ArrayList) primaryListeners.clone();
        }
        for(int i = 0; i < p_listeners.size(); i++){
        	((app.common.events.LicenseHandler) p_listeners.get(i)).
                onCancel(e);
        }
    }

   /**
    * pass an event to all registered handlers.
    * clone list so additions/deletions do not survive in current set
    * @param e license event
    */
    @SuppressWarnings("unchecked")
	private void notifyDoneEvent (app.common.events.LicenseEvent e) {
        ArrayList p_listeners;
        synchronized (this) {
            if (primaryListeners == null) {
                return;
            }
            p_listeners = (ArrayList) primaryListeners.clone();
        }
        for(int i = 0; i < p_listeners.size(); i++){
        	((app.common.events.LicenseHandler) p_listeners.get(i)).
                onDoneEvent(e);
        }
    }

// Done Event Operations
   /**
    * add a listener of done events
    * @param  listener object to be added
    */
    public synchronized void addDataListener
	        (app.common.events.LicenseListener listener) {
        if (listenerList == null) {
            listenerList = new EventListenerList();
        }
        // Listeners are keyed by the exact Class object, and fireData only reaches those stored
        // under this key.
        listenerList.add(app.common.events.LicenseListener.class, listener);
    }

   /**
    * remove a listener of done events
    * @param listener object to be removed
    */
    public synchronized void removeDataListener 
	        (app.common.events.LicenseListener listener) {
        if (listenerList != null) {
            listenerList.remove(app.common.events.LicenseListener.class, listener);
        }
    }
   
   /**
    * fire a done event to all registered listeners               
    * @param e done event
    */
    private void fireData (app.common.events.DoneEvent e) {
        // Nothing is fired until a data or status listener has been added.
        if (listenerList == null) {
            return;
        }
        Object[] listeners = listenerList.getListenerList();
        // The array holds type/listener pairs, with the type at the even index and the listener
        // after it. Walking from the end calls the most recently added first.
        for (int i = listeners.length - 2; i >= 0 ; i -= 2) {
            if (listeners[i]==app.common.events.LicenseListener.class) {
            	((app.common.events.LicenseListener)listeners[i+1]).onDone(e);
            }
        }
    }
 
   /**
    * post the event for all registered listeners.
    * @param e done event
    */
    public void postData(app.common.events.DoneEvent e) {
        // Delivery is synchronous on the calling thread.
        fireData(e);
    }

// Continue Event Operations
   /**
    * add a listener of continue events
    * @param listener object to be added
    */
    public synchronized void addStatusListener 
	        (app.common.events.ContinueListener listener){
        if (listenerList == null) {
            listenerList = new EventListenerList();
        }
        listenerList.add(app.common.events.ContinueListener.class, listener);
    }
     
   /**
    * remove a listener of continue events
    * @param listener object to be removed
    */
    public synchronized void removeStatusListener 
	        (app.common.events.ContinueListener listener){
        if (listenerList != null) {
            listenerList.remove(app.common.events.ContinueListener.class, listener);
        }
    }
 
   /**
    * post a continue event to all registered listeners
    * @param e continue event 
    */
    public void postStatus (app.common.events.ContinueEvent e) {
        if (listenerList == null) {
            return;
        }
        Object[] listeners = listenerList.getListenerList();
        // Same pair walk as fireData, newest first, matching only the status class key.
        for (int i = listeners.length - 2; i >= 0 ; i -= 2) {
            if (listeners[i]==app.common.events.ContinueListener.class){
                ((app.common.events.ContinueListener)listeners[i+1]).
                    onContinue(e);
            }
        }
    }
}
