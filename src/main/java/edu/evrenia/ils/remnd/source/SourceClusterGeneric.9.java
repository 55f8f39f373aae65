package edu.evrenia.ils.remnd.source;
import edu.evrenia.ils.remnd.util.ClusterEntry;

import java.util.ArrayList;

/**
 * Keeps per-language domain word lists and decides whether a cluster entry is the activity entry
 * for the current language. The lists start empty and are filled only by the prepare methods.
 */
public class SourceClusterGeneric {

	/**
	 * Starts empty, so no entry counts as an activity entry until this holds one of the four
	 * lowercase names checked below. The comparison uses equals, so case matters.
	 */
	private String language = "";
	private ArrayList<String> mazeDomainListFA = new ArrayList<String>(); // Maze/Puzzle
																			// Words
																			// in
																			// Farsi
	private ArrayList<String> barrierDomainListFA = new ArrayList<String>(); // Wall/Barrier
																				// Words
																				// in
																				// Farsi
	private ArrayList<String> humanDomainListFA = new ArrayList<String>(); // Human
																			// Words
																			// in
																			// Farsi
	private ArrayList<String> buildingDomainListFA = new ArrayList<String>(); // Building
																				// Words
																				// in
																				// Farsi
	private ArrayList<String> animalDomainListRU = new ArrayList<String>(); // Animal
																			// Words
																			// in
																			// Russian
	private ArrayList<String> familyDomainListFA = new ArrayList<String>(); // Family
																			// Words
																			// in
																			// Farsi
	private ArrayList<String> enemyDomainListFA = new ArrayList<String>(); // Enemy
																			// Words
																			// in
																			// Farsi
	private ArrayList<String> monsterDomainListFA = new ArrayList<String>();// Monster
																			// Words
																			// in
																			// Farsi
	private ArrayList<String> naturalForceDomainListFA = new ArrayList<String>(); // Natural
																					// Force
																					// Words
																					// in
																					// Farsi
	private ArrayList<String> shipDomainListFA = new ArrayList<String>(); // Ship
																			// Words
																			// in
																			// Farsi

	private boolean isActivityEntry(ClusterEntry<String> ce) {

		// English and Farsi are tested against the same offset value and Russian against its own.
		// Spanish is tested by word text instead of offset.
		if (language.equals("english")) {
			if (ce.getOffset() == 407535L) {
				return true;
			}
		} else if (language.equals("spanish")) {
			// This is a substring test, so any longer word containing this text also matches.
			if (ce.getWord().contains("actividad")) {
				return true;
			}
		} else if (language.equals("farsi")) {
			if (ce.getOffset() == 407535L) {
				return true;
			}
		} else if (language.equals("russian")) {
			if (ce.getOffset() == 349546L) {
				return true;
			}
		}

		// Reached for any other language value and for entries that fail their language's test.
		return false;
	}

	/**
	 * Each call appends again, so calling it twice leaves every word in the list twice.
	 */
	private void prepareRUDomainWordLists() {

		//Animal Domain
		animalDomainListRU.add("животное");
		animalDomainListRU.add("животна");
		animalDomainListRU.add("живот");
		animalDomainListRU.add("зверина");
		animalDomainListRU.add("зверушк");
		animalDomainListRU.add("монстр");
		animalDomainListRU.add("кальмар");
		animalDomainListRU.add("улитк");
		animalDomainListRU.add("креветк");
		animalDomainListRU.add("рыбк");
		animalDomainListRU.add("краб");
		animalDomainListRU.add("звер");
		
	}
	
	/*
	 * We are creating a list of Farsi words that are specific to a Domain (ie.
	 * buildings, maze, human)
	 */
	private void prepareFarsiDomainWordLists() {

		// mazeDomain
		mazeDomainListFA.add("راز");
		// This entry begins with an invisible left-to-right mark that is part of the string.
		// Retyping it without the mark stores a different string. Several later entries in this
		// list carry the same mark.
		mazeDomainListFA.add("‎آسان کننده");
		mazeDomainListFA.add("مجادله");
		mazeDomainListFA.add("دولت");
		mazeDomainListFA.add("حکومت");
		mazeDomainListFA.add("‎سو ء تفاهم");
		mazeDomainListFA.add("کور");
		mazeDomainListFA.add("تله");
		mazeDomainListFA.add("‎ناو بری");
		mazeDomainListFA.add("‎شرایط");
		mazeDomainListFA.add("تفاهم");
		mazeDomainListFA.add("فیضله");
		mazeDomainListFA.add("طرح");
		mazeDomainListFA.add("موقعیت");
		mazeDomainListFA.add("‎جادّه");
		mazeDomainListFA.add("کامپیوتر");
		mazeDomainListFA.add("سیم");
		mazeDomainListFA.add("معما");
		mazeDomainListFA.add("‎حل کننده");
		mazeDomainListFA.add("مو");
		mazeDomainListFA.add("چیستان");
		mazeDomainListFA.add("زندان");
		mazeDomainListFA.add("گره");
		mazeDomainListFA.add("‎گره کور");
		mazeDomainListFA.add("ماز");
		mazeDomainListFA.add("خم");
		mazeDomainListFA.add("دام");
		mazeDomainListFA.add("پرنده");
		mazeDomainListFA.add("گیر");
		mazeDomainListFA.add("مشکل");
		mazeDomainListFA.add("حل");
		mazeDomainListFA.add("در");

		// Barrier Domain
		barrierDomainListFA.add("نرده یا مانع عبور دشمن");
		barrierDomainListFA.add("حائل");
		barrierDomainListFA.add("حصار");
		barrierDomainListFA.add("سد");
		barrierDomainListFA.add("مانع");
		barrierDomainListFA.add("رداع");
		// This word and the one added three lines below are also in the maze list, so a word can
		// belong to more than one domain.
		barrierDomainListFA.add("گیر");
		barrierDomainListFA.add("انسداد");
		// This repeats an earlier entry in this list. An ArrayList keeps every copy, and another
		// word here is added four times.
		barrierDomainListFA.add("سد");
		barrierDomainListFA.add("مشکل");
		barrierDomainListFA.add("مانع");
		barrierDomainListFA.add("سبد ترکهای");
		barrierDomainListFA.add("چهار چوب جگنی");
		barrierDomainListFA.add("مانع");
		barrierDomainListFA.add("ازار");
		barrierDomainListFA.add("اذیت");
		barrierDomainListFA.add("پاگیری");
		barrierDomainListFA.add("سبب تاخیر");
		barrierDomainListFA.add("بازماندگی");
		barrierDomainListFA.add("مانع");

		// Human Domain
		humanDomainListFA.add("شاگرد");
		humanDomainListFA.add("دانشجو");
		humanDomainListFA.add("معلم");
		humanDomainListFA.add("عالم");
		humanDomainListFA.add("دانشمند");
		humanDomainListFA.add("زوجه");
		humanDomainListFA.add("زن");
		humanDomainListFA.add("شوهر");
		humanDomainListFA.add("شوی");
		humanDomainListFA.add("مهندس");
		humanDomainListFA.add("انسان");
		humanDomainListFA.add("مرد");
		humanDomainListFA.add("سلطان");
		humanDomainListFA.add("شاه");
		humanDomainListFA.add("پادشاه");
		humanDomainListFA.add("شخص");
		humanDomainListFA.add("بشر");

		// Building Domain
		buildingDomainListFA.add("هشتي");
		buildingDomainListFA.add("مسجد");
		buildingDomainListFA.add("ساختمان");
		buildingDomainListFA.add("كاروانسراي");
		buildingDomainListFA.add("ساختار");
		buildingDomainListFA.add("پاساژ");
		buildingDomainListFA.add("كاشيكاري");
		buildingDomainListFA.add("عمارت");
		buildingDomainListFA.add("مجلس");
		buildingDomainListFA.add("درب");
		buildingDomainListFA.add("ديوارها");
		buildingDomainListFA.add("ديوار");
		buildingDomainListFA.add("معبدي");
		buildingDomainListFA.add("معبد");
		buildingDomainListFA.add("فضا");
		buildingDomainListFA.add("فضاي");

		// Enemy domain
		enemyDomainListFA.add("زخمی");
		enemyDomainListFA.add("حمله هواي");
		enemyDomainListFA.add("دفاع");
		enemyDomainListFA.add("برنده");
		enemyDomainListFA.add("بازنده");
		enemyDomainListFA.add("شورشیان");
		enemyDomainListFA.add("در گذشتن");
		enemyDomainListFA.add("دشمن");
		enemyDomainListFA.add("عسکری");
		enemyDomainListFA.add("شلیک");
		enemyDomainListFA.add("صلح");
		enemyDomainListFA.add("دفاع کار");
		enemyDomainListFA.add("عسکر");
		enemyDomainListFA.add("بمب");
		enemyDomainListFA.add("حملات هوایی");
		enemyDomainListFA.add("پیوستن");
		enemyDomainListFA.add("بارود");
		enemyDomainListFA.add("آرام");
		enemyDomainListFA.add("ماکی");
		enemyDomainListFA.add("لوازم");
		enemyDomainListFA.add("جنگ");
		enemyDomainListFA.add("آتش بس");
		enemyDomainListFA.add("قوي");
		enemyDomainListFA.add("سلاح");
		enemyDomainListFA.add("تفنگ");
		enemyDomainListFA.add("رقیب");
		enemyDomainListFA.add("مجاهدين");
		enemyDomainListFA.add("هدف");
		enemyDomainListFA.add("عساکر");
		enemyDomainListFA.add("جهاد");

		// Family Domain
		familyDomainListFA.add("همسایه");
		familyDomainListFA.add("بچه");
		familyDomainListFA.add("نامزادي");
		familyDomainListFA.add("بچه خاله");
		familyDomainListFA.add("بچه عمه");
		familyDomainListFA.add("بچه ماما");
		familyDomainListFA.add("عاشق");
		familyDomainListFA.add("اطفال");
		familyDomainListFA.add("حامله");
		familyDomainListFA.add("حاملگی");
		familyDomainListFA.add("طلاق شده");
		familyDomainListFA.add("تولد");
		familyDomainListFA.add("شير خوار");
		familyDomainListFA.add("بالغ");
		familyDomainListFA.add("ازدواج");
		familyDomainListFA.add("روز تولد");
		familyDomainListFA.add("کودک");
		familyDomainListFA.add("روابط");
		familyDomainListFA.add("روابط عاشقانه");
		familyDomainListFA.add("روابط دوستانه");
		familyDomainListFA.add("طفل");
		familyDomainListFA.add("ماما");
		familyDomainListFA.add("دوست");
		familyDomainListFA.add("بچه کاکا");
		familyDomainListFA.add("دختر");
		familyDomainListFA.add("دخترخاله");
		familyDomainListFA.add("دخترعمه");
		familyDomainListFA.add("دخترکاکا");
		familyDomainListFA.add("دخترماما");
		familyDomainListFA.add("عمه");
		familyDomainListFA.add("مادر");
		familyDomainListFA.add("خاله");
		familyDomainListFA.add("کاکا");
		familyDomainListFA.add("فامیل");
		familyDomainListFA.add("مادر کلان");
		familyDomainListFA.add("خانواده");
		familyDomainListFA.add("اعضای خانواده");
		// This word is also in the human list.
		familyDomainListFA.add("شوی");
		familyDomainListFA.add("جوان");
		familyDomainListFA.add("جوانی");
		familyDomainListFA.add("پدر");
		familyDomainListFA.add("پدر کلان");
		familyDomainListFA.add("برادر");
		familyDomainListFA.add("خواهر");
		familyDomainListFA.add("همشیره");
		familyDomainListFA.add("نامزاد");

		// Monster domain
		monsterDomainListFA.add("شکاراچ");
		monsterDomainListFA.add("خرس");
		monsterDomainListFA.add("گرگ");
		monsterDomainListFA.add("درنده");
		monsterDomainListFA.add("پالیدن");
		monsterDomainListFA.add("ترساندن");
		monsterDomainListFA.add("خطرنناک");
		monsterDomainListFA.add("پنهان شدن");
		monsterDomainListFA.add("قاتل");
		monsterDomainListFA.add("هیولا");
		monsterDomainListFA.add("جانور");
		monsterDomainListFA.add("ابلیس");
		monsterDomainListFA.add("اژدها");
		monsterDomainListFA.add("افگر کردن");
		monsterDomainListFA.add("انداخت");
		monsterDomainListFA.add("باجادو");
		monsterDomainListFA.add("پش");
		monsterDomainListFA.add("ترسناک");
		monsterDomainListFA.add("غار");
		monsterDomainListFA.add("حیوان");
		monsterDomainListFA.add("دونده");
		monsterDomainListFA.add("دویدن");
		monsterDomainListFA.add("شیطان");

		// Natural force domain
		naturalForceDomainListFA.add("اب");
		naturalForceDomainListFA.add("ابر");
		naturalForceDomainListFA.add("باران");
		naturalForceDomainListFA.add("باریدن");
		naturalForceDomainListFA.add("تندباد");
		naturalForceDomainListFA.add("رعد");
		naturalForceDomainListFA.add("زمستان");
		naturalForceDomainListFA.add("سرد");
		naturalForceDomainListFA.add("سیل");
		naturalForceDomainListFA.add("طوفان رعدو برق");
		naturalForceDomainListFA.add("غبار");
		naturalForceDomainListFA.add("گردباد");
		naturalForceDomainListFA.add("گل");
		naturalForceDomainListFA.add("هوا");

		// Ship domain
		shipDomainListFA.add("حرکت کردن");
		shipDomainListFA.add("رانی کاردن");
		shipDomainListFA.add("اقیانوس");
		shipDomainListFA.add("پل");
		shipDomainListFA.add("دردریا");
		shipDomainListFA.add("دریا");
		shipDomainListFA.add("ساور");
		shipDomainListFA.add("راندن");
		// This entry carries short-vowel marks, which are separate characters. It therefore
		// differs from the same word written without them.
		shipDomainListFA.add("سَفَر");
		shipDomainListFA.add("غرق شدن");
		shipDomainListFA.add("غرق");
		shipDomainListFA.add("قایق");
		shipDomainListFA.add("کشتی");
		shipDomainListFA.add("کوسه");
		shipDomainListFA.add("ماهی");
	}
}
