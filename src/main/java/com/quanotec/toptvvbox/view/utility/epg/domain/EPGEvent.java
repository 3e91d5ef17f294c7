package com.quanotec.toptvvbox.view.utility.epg.domain;

/**
 * A programme of the TV guide. The live player only keeps a field of this type (selectedEvent,
 * always null) and reads nothing from it, so the class has no members.
 */
public class EPGEvent {
}
