/*
 * Lists for the chained condition spinners of MedicalHistoryInputActivity: the categories, and the
 * illness names of each category. Each entry of illnessCategory but "Other" is a key of the
 * activity's spinner map, and every list ends with "Other", which opens a free-text box. The
 * activity sorts these arrays in place.
 */
package constants;

/**
 * Holds only static arrays; nothing in this class links a category to its list, so that link lives
 * in the activity's spinner map.
 */
public class SpinnerConstants {

    /**
     * Fifteen categories; the fourteen besides "Other" must match the map keys character for
     * character, including the mixed case of "HyperLipidemia (Chol)". The fourteen arrays below
     * are declared in the same order as these categories.
     */
    public static final String[] illnessCategory = {
            "Infectious disease", "Lung disease", "Heart disease", "Kidney disease",
            "Rheumatic disease", "Neurological disease", "HyperLipidemia (Chol)",
            "Endocrine disease", "Gastrointestinal", "Blood disease", "Eye disease",
            "Skin disease", "Cancer", "Psychiatric", "Other"};

    /**
     * final fixes only the array reference: its elements can still be reordered, so an in-place
     * sort changes the order that every later reader in the same process sees.
     */
    public static final String[] infectious = {
            "HIV/AIDS", "Hepatitis B", "Hepatitis C", "Tuberculosis", "Lyme disease",
            "Shingles", "Pneumonia", "Influenza", "MRSA", "Urinary tract infection", "Other"};

    public static final String[] lung = {
            "Asthma", "COPD", "Emphysema", "Chronic bronchitis", "Pulmonary fibrosis",
            "Sleep apnea", "Pulmonary embolism", "Other"};

    public static final String[] heart = {
            "Coronary artery disease", "Heart attack", "Heart failure", "Atrial fibrillation",
            "High blood pressure", "Heart valve disease", "Cardiomyopathy", "Other"};

    public static final String[] kidney = {
            "Chronic kidney disease", "Kidney stones", "Polycystic kidney disease",
            "Kidney failure", "Glomerulonephritis", "Other"};

    public static final String[] rheumatic = {
            "Rheumatoid arthritis", "Osteoarthritis", "Gout", "Lupus", "Psoriatic arthritis",
            "Fibromyalgia", "Ankylosing spondylitis", "Other"};

    public static final String[] neuro = {
            "Alzheimer's disease", "Dementia", "Epilepsy", "Migraine", "Multiple sclerosis",
            "Parkinson's disease", "Stroke", "Neuropathy", "Other"};

    public static final String[] chol = {
            "High cholesterol", "High triglycerides", "Familial hypercholesterolemia",
            "Low HDL cholesterol", "Other"};

    public static final String[] endoc = {
            "Type 1 diabetes", "Type 2 diabetes", "Hypothyroidism", "Hyperthyroidism",
            "Osteoporosis", "Adrenal insufficiency", "Other"};

    public static final String[] gastro = {
            "Acid reflux (GERD)", "Crohn's disease", "Ulcerative colitis",
            "Irritable bowel syndrome", "Celiac disease", "Peptic ulcer", "Diverticulitis",
            "Cirrhosis", "Gallstones", "Other"};

    public static final String[] blood = {
            "Anemia", "Hemophilia", "Sickle cell disease", "Deep vein thrombosis",
            "Low platelet count", "Other"};

    public static final String[] eyes = {
            "Cataracts", "Glaucoma", "Macular degeneration", "Diabetic retinopathy", "Dry eye",
            "Other"};

    public static final String[] skin = {
            "Eczema", "Psoriasis", "Acne", "Rosacea", "Dermatitis", "Vitiligo", "Other"};

    public static final String[] cancer = {
            "Breast cancer", "Prostate cancer", "Lung cancer", "Colon cancer", "Skin cancer",
            "Leukemia", "Lymphoma", "Other"};

    public static final String[] psych = {
            "Depression", "Anxiety disorder", "Bipolar disorder", "Schizophrenia", "PTSD",
            "ADHD", "Obsessive-compulsive disorder", "Other"};
}
