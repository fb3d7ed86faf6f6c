[
{
"artikel_id": 1,
"schlagzeile": "Sieg gegen Nürnberg",
"intro": "Drei Tore in der ersten Halbzeit reichen.",
"kopfbild": "http://imagehost.example/artikel/1.png",
"permalink": "http://www.newsportal.example/artikel/1",
"ort": "Leipzig",
"dat": "05.12.2026",
"datum": "2026-12-05 18:00:00",
"autor": "Redaktion"
},
{
"artikel_id": 2,
"schlagzeile": "Vorschau auf Heidenheim",
"intro": "Das letzte Spiel vor der Winterpause.",
"kopfbild": "http://imagehost.example/artikel/2.png",
"permalink": "http://www.newsportal.example/artikel/2",
"ort": "Leipzig",
"dat": "10.12.2026",
"datum": "2026-12-10 09:00:00",
"autor": "Redaktion"
},
{
"artikel_id": 3,
"schlagzeile": "Trainingslager im Januar",
"intro": "Die Mannschaft reist in den Süden.",
"kopfbild": "http://imagehost.example/artikel/3.png",
"permalink": "http://www.newsportal.example/artikel/3",
"ort": "Leipzig",
"dat": "11.12.2026",
"datum": "2026-12-11 12:00:00",
"autor": "Redaktion"
},
{
"artikel_id": 4,
"schlagzeile": "Neuer Rasen im Stadion",
"intro": "In der Winterpause wird der Rasen getauscht.",
"kopfbild": "http://imagehost.example/artikel/4.png",
"permalink": "http://www.newsportal.example/artikel/4",
"ort": "Leipzig",
"dat": "12.12.2026",
"datum": "2026-12-12 08:30:00",
"autor": "Redaktion"
}
]