package com.quanotec.toptvvbox.sbpfunction.maintanencemodel;

public class AdvertismentModel {
}
