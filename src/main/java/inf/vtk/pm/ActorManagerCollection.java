/*
 * Stores actor managers by name in a hash map that the owning pipeline fills with put. The
 * pipeline then uses it to add every actor to a canvas at once or to refresh each actor's
 * visibility. The getters return new list copies, ordered as the map iterates rather than by
 * registration.
 */
package inf.vtk.pm;

import inf.vtk.IVTKCanvas;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

/** Just a collection of ActorManager objects with a few additional methods.
 *
 */
class ActorManagerCollection {
private Map<String,ActorManager> actorManagers_ = new HashMap<String,ActorManager>();
void addToCanvas(IVTKCanvas c) {
	Logger.getLogger(getClass().getName()).finer("empty message");
	for (String name: actorManagers_.keySet()) {
		actorManagers_.get(name).addToCanvas(c);
	}
}
ActorManager getActorManager(String name)
{ return actorManagers_.get(name); }
List<ActorManager> getActorManagers()
{ return new ArrayList<ActorManager>(actorManagers_.values()); }
List<String> getActorNames()
{ return new ArrayList<String>(actorManagers_.keySet()); }
/**
 * A second put under the same name replaces the earlier manager and returns it; otherwise this
 * returns null.
 */
ActorManager put(String name, ActorManager am){
	return actorManagers_.put(name, am);
}
void updateActorVisibility() {
	Iterator<ActorManager> iter = actorManagers_.values().iterator();
	while (iter.hasNext()) {
		ActorManager am = iter.next();
		am.update();
	}
}
}
