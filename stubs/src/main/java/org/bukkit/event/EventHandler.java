// Stand-in for the server API, which no reachable registry serves.
package org.bukkit.event;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface EventHandler
{
	EventPriority priority() default EventPriority.NORMAL;
}
