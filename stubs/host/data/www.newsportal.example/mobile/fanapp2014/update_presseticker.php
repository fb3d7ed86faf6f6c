[
{
"id": 101,
"tit": "Meldung 1: LVZ berichtet",
"url": "http://www.newsportal.example/presse/1",
"src_id": 1,
"src_name": "LVZ",
"dat": "07.12.2026",
"datum": "2026-12-07 10:00:00",
"msg": "Kurzmeldung von LVZ."
},
{
"id": 102,
"tit": "Meldung 2: MDR berichtet",
"url": "http://www.newsportal.example/presse/2",
"src_id": 2,
"src_name": "MDR",
"dat": "08.12.2026",
"datum": "2026-12-08 10:00:00",
"msg": "Kurzmeldung von MDR."
},
{
"id": 103,
"tit": "Meldung 3: Vereinsseite berichtet",
"url": "http://www.newsportal.example/presse/3",
"src_id": 15,
"src_name": "Vereinsseite",
"dat": "09.12.2026",
"datum": "2026-12-09 10:00:00",
"msg": "Kurzmeldung von Vereinsseite."
},
{
"id": 104,
"tit": "Meldung 4: Bild berichtet",
"url": "http://www.newsportal.example/presse/4",
"src_id": 3,
"src_name": "Bild",
"dat": "10.12.2026",
"datum": "2026-12-10 10:00:00",
"msg": "Kurzmeldung von Bild."
},
{
"id": 105,
"tit": "Meldung 5: Kicker berichtet",
"url": "http://www.newsportal.example/presse/5",
"src_id": 4,
"src_name": "Kicker",
"dat": "11.12.2026",
"datum": "2026-12-11 10:00:00",
"msg": "Kurzmeldung von Kicker."
},
{
"id": 106,
"tit": "Meldung 6: Sport1 berichtet",
"url": "http://www.newsportal.example/presse/6",
"src_id": 5,
"src_name": "Sport1",
"dat": "12.12.2026",
"datum": "2026-12-12 10:00:00",
"msg": "Kurzmeldung von Sport1."
}
]