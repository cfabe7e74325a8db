/*
 * An empty class: instances carry no data, only their type.
 */
package store.zootopia.app.event;

public class NullEvent {

}
